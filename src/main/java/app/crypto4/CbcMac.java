/*
 * Computes a MAC by encrypting the whole input with the given Cipher, key and parameters, then
 * keeping only the last block-sized slice of the output as the tag. A single input goes through
 * one doFinal call. The two-part form streams two arrays through update and then doFinal, which
 * yields the same output as encrypting their concatenation. The tag length is the cipher's block
 * size, which getKeySize also reports.
 */
package app.crypto4;

import app.buffer.ByteWriter;
import buffer2.ArrayWriter;
import app.crypto3.BlockCipher;
import app.util.Preconditions;
import codec.bytes.ByteSequence;
import error2.IoFailureException;
import error2.TransportException;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

public final class CbcMac
implements BlockCipher {

  private SecretKey key;
  private final Cipher cipher;
  private final AlgorithmParameters params;
  private final int blockSize;

  public CbcMac(final Cipher cipher, final SecretKey key,
  final AlgorithmParameters params) {
    // blockSizeOf runs inside the this(...) argument list, which is the only place a null cipher
    // can be rejected before getBlockSize is called on it.
    this(cipher, key, params, blockSizeOf(cipher));
  }

  // rejects a null cipher before its block size is read
  private static int blockSizeOf(final Cipher cipher) {
    if(cipher == null) throw new IllegalArgumentException("'null' argument");
    return cipher.getBlockSize();
  }

  private CbcMac(final Cipher cipher, final SecretKey key,
  final AlgorithmParameters params, final int blockSize) {
    if(cipher == null) throw new IllegalArgumentException("'null' argument");
    if(key == null) throw new IllegalArgumentException("'null' argument");
    // A Cipher that is not a block cipher reports a block size of 0, so it is refused here.
    if(blockSize <= 0)
      throw new IllegalArgumentException("argument out of range (>0)");

    this.key = key;
    this.cipher = cipher;
    this.params = params;
    this.blockSize = blockSize;
  }

  private byte[] computeMacBytes(byte[] data)
  throws TransportException {
    if(data == null) throw new IllegalArgumentException("'null' argument");
    try {
      cipher.init(Cipher.ENCRYPT_MODE, key, params);
      final byte[] output = cipher.doFinal(data);
      // This guards the slice below: an empty input with no padding can make doFinal return zero
      // bytes, which leaves no final block to take.
      if(output.length < blockSize)
        throw new TransportException("buffer underflow: "+ output.length);

      // Example with a 16-byte block: 48 bytes of ciphertext give bytes 32 to 47 as the tag.
      return Arrays.copyOfRange(output, output.length - blockSize,
          output.length);
    } catch(final IllegalBlockSizeException e) {
      throw new IoFailureException(e);
    } catch(final GeneralSecurityException e) {
      throw new TransportException(e);
    } catch(final RuntimeException e) {
      throw new TransportException("internal error", e);
    }
  }

  private byte[] computeMacBlocks(byte[][] data)
  throws TransportException {
    Preconditions.checkNoNullElements(data);
    try {
      cipher.init(Cipher.ENCRYPT_MODE, key, params);
      final ByteWriter w = new ArrayWriter(blockSize);
      // Only data[0] and data[1] are fed in, and any further elements are ignored. The update
      // outputs are appended in order, so after doFinal the writer holds the same bytes that one
      // doFinal over the joined input would give.
      for(int r = 0; r < 2; ++r)
        w.writeBytes(cipher.update(data[r]));

      w.writeBytes(cipher.doFinal());
      final byte[] output = w.toBytes();

      if(output.length < blockSize)
        throw new TransportException("buffer underflow: "+ output.length);

      return Arrays.copyOfRange(output, output.length - blockSize,
          output.length);
    } catch(final IllegalBlockSizeException e) {
      throw new IoFailureException(e);
    } catch(final GeneralSecurityException e) {
      throw new TransportException(e);
    } catch(final RuntimeException e) {
      throw new TransportException("internal error", e);
    }
  }

  @Override
  public final byte[] encode(final byte[] obj)
  throws TransportException {
    return computeMacBytes(obj);
  }

  @Override
  public final byte[] decryptOne(final ByteSequence bytes)
  throws TransportException {
    if(bytes == null) throw new IllegalArgumentException("'null' argument");
    return computeMacBytes(bytes.toArray());
  }

  @Override
  public final byte[] decryptAll(final ByteSequence[] bytes)
  throws TransportException {
    Preconditions.checkNoNullElements(bytes);
    // Only the first two sequences are copied. An array with fewer than two elements throws
    // ArrayIndexOutOfBoundsException here, before the try block in computeMacBlocks could wrap it.
    final byte[][] tmp = new byte[2][];
    for(int r = 0; r < 2; ++r)
      tmp[r] = bytes[r].toArray();

    return computeMacBlocks(tmp);
  }

  @Override
  public final int getKeySize() { return blockSize; }

}
