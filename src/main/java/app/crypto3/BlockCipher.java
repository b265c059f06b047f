/*
 * Byte encoder to byte arrays that also decrypts one or several byte sequences and reports its key
 * size.
 */
package app.crypto3;

import app.codec9.ByteEncoder;
import codec.bytes.ByteSequence;
import error2.TransportException;

public interface BlockCipher extends ByteEncoder<byte[]> {

    byte[] decryptOne(ByteSequence source) throws TransportException;

    byte[] decryptAll(ByteSequence[] source) throws TransportException;

    int getKeySize();
}
