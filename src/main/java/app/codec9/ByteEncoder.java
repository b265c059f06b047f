package app.codec9;

/**
 * Inherits encode(T), which returns byte[] for the given value.
 */
public interface ByteEncoder<T> extends Encoder<T, byte[]> {
}
