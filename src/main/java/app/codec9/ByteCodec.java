/*
 * Combines decoding from and encoding to byte arrays in one type.
 */
package app.codec9;

public interface ByteCodec<T> extends ByteDecoder<T>, ByteEncoder<T> {
}
