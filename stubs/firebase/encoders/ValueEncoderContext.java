package encoders;

import java.io.IOException;

/**
 * Stands in for firebase-encoders' ValueEncoderContext: where a ValueEncoder writes its value.
 */
public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
