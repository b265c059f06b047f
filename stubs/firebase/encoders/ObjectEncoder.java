package encoders;

import java.io.IOException;

/**
 * Stands in for firebase-encoders' ObjectEncoder: writes a value as an object, field by field,
 * to the writer it is handed.
 */
public interface ObjectEncoder<T> {
    void encode(T value, Object writer) throws IOException;
}
