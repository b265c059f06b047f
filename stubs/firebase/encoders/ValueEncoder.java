package encoders;

import java.io.IOException;

/**
 * Stands in for firebase-encoders' ValueEncoder: writes a value as one primitive through the
 * ValueEncoderContext it is handed.
 */
public interface ValueEncoder<T> {
    void encode(T value, Object writer) throws IOException;
}
