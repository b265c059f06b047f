/*
 * Adds reading a value directly from a byte sequence to byte-array decoding.
 */
package app.codec9;

import codec.bytes.ByteSequence;
import error2.TransportException;

public interface ByteDecoder<T> extends Decoder<T, byte[]> {

    T read(ByteSequence buffer) throws TransportException;
}
