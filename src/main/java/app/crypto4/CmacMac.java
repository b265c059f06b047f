/*
 * Computes a 16-byte CMAC tag with AES. The factory builds a raw AES/ECB cipher without padding
 * and derives two subkeys. The MAC loop then encrypts one block at a time, XOR-chaining each block
 * with the previous result. The final block is marked with subkey1 if it fills a whole block and
 * with subkey2 if it is partial, and an empty input is handled as one padded block.
 */
package app.crypto4;

import app.buffer.ByteWriter;
import buffer2.ArrayWriter;
import app.crypto2.BlockOps;
import app.crypto2.CipherTransforms;
import app.crypto2.SubkeyDerivation;
import app.crypto3.BlockCipher;
import app.util.Preconditions;
import codec.bytes.ByteSequence;
import error2.TransportException;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class CmacMac
implements BlockCipher {

  public static CmacMac create(final SecretKey key)
  throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
  IllegalBlockSizeException, NoSuchPaddingException {
    // Only keys whose algorithm name is AES, in any letter case, are accepted. A null key fails
    // here because getAlgorithm is called on it directly.
    if(!"AES".equalsIgnoreCase(key.getAlgorithm()))
      throw new IllegalArgumentException("invalid key type - " +
          key.getAlgorithm());

    final Cipher c = Cipher.getInstance(
        CipherTransforms.transformation("AES", "ECB", "NoPadding")
    );

    final byte[][] sub = SubkeyDerivation.deriveSubkeys(c, key);
    return new CmacMac(c, key, sub[0], sub[1]);
  }

  protected final Cipher cipher;

  protected final SecretKey key;

  protected final int blockSize;
  protected final int macSize;

  protected final byte[] subkey1, subkey2;

  private CmacMac(Cipher c, SecretKey k, byte[] subkey1, byte[] subkey2) {
    if(c == null)
      throw new IllegalArgumentException("'null' argument");

    if(k == null)
      throw new IllegalArgumentException("'null' argument");

    this.cipher = c;
    this.key = k;
    this.blockSize = c.getBlockSize();

    if(blockSize <= 0)
      throw new IllegalArgumentException("invalid cipher");

    // Blocks must be at least 16 bytes because the tag is fixed at 16 bytes and is cut from a
    // single block.
    if(blockSize < 16)
      throw new IllegalArgumentException("unsupported CMAC size: 16");

    macSize = 16;

    Preconditions.checkExactLength(subkey1, blockSize);
    Preconditions.checkExactLength(subkey2, blockSize);
    // The subkeys are cloned after the length checks, so later edits to the caller's arrays cannot
    // alter them.
    this.subkey1 = subkey1.clone();
    this.subkey2 = subkey2.clone();
  }

  private byte[] encryptBlock(final byte[] input, final byte[] tmp)
  throws TransportException {
    try {
      BlockOps.xorInto(tmp, input);
      // The cipher is initialised once in computeMacBytes, and each doFinal returns it to that
      // state. This lets it encrypt block after block without re-initialising.
      return cipher.doFinal(tmp);
    } catch(final GeneralSecurityException ex) {
      throw new TransportException("failed to encode block - "+
          ex.getMessage(), ex);
    }
  }

  private byte[] computeMacBytes(final byte[] bytes)
  throws TransportException {
    if(bytes == null) throw new IllegalArgumentException("'null' argument");
    try {
      cipher.init(Cipher.ENCRYPT_MODE, key);
    } catch(final GeneralSecurityException ex) {
      throw new TransportException("failed to prepare encoding - "+
          ex.getMessage(), ex);
    }

    final byte[] tmp = new byte[blockSize];
    // This is the running chaining value. It starts as zeros, so the first block is encrypted
    // without change.
    byte[] cmac = new byte[blockSize];
    Arrays.fill(cmac, (byte) 0x00);

    final int l = bytes.length;
    // An empty input becomes one block of 0x80 followed by zeros, XORed with subkey2 and
    // encrypted. The zero starting value plays no part in this case.
    if(l == 0) {
      Arrays.fill(tmp, (byte) 0x00);
      tmp[0] = (byte) 0x80;
      cmac = encryptBlock(subkey2, tmp);
    } else {
      for(int r = 0; r < l; r += blockSize) {
        final int len = l - r;
        // A block that is not the last is copied as is, with no subkey. The copy overwrites all of
        // tmp, so no clearing is needed first.
        if(len > blockSize)
          System.arraycopy(bytes, r, tmp, 0, blockSize);
        else if(len == blockSize) {
          System.arraycopy(bytes, r, tmp, 0, blockSize);
          BlockOps.xorInto(tmp, subkey1);
        } else {
          Arrays.fill(tmp, (byte) 0x00);
          System.arraycopy(bytes, r, tmp, 0, len);
          tmp[len] = (byte) 0x80;
          BlockOps.xorInto(tmp, subkey2);
        }

        cmac = encryptBlock(cmac, tmp);
      }
    }

    // With AES's 16-byte block the whole chaining value is the tag; only a larger block would be
    // truncated to 16 bytes.
    if(macSize == blockSize) return cmac;

    return Arrays.copyOf(cmac, macSize);
  }

  @Override
  public final byte[] encode(final byte[] obj)
  throws TransportException {
    return computeMacBytes(obj);
  }

  @Override
  public final byte[] decryptOne(ByteSequence bytes)
  throws TransportException {
    if(bytes == null) throw new IllegalArgumentException("'null' argument");
    return computeMacBytes(bytes.toArray());
  }

  @Override
  public final byte[] decryptAll(final ByteSequence[] bytes)
  throws TransportException {
    Preconditions.checkNoNullElements(bytes);

    // Only the lengths of the first two sequences are summed, so the writer is sized to their
    // concatenation and any further elements are ignored.
    int n = 0;
    for(int r = 0; r < 2; ++r)
      n += bytes[r].length();

    final ByteWriter w = new ArrayWriter(n);
    for(int r = 0; r < 2; ++r)
      w.writeSequence(bytes[r]);

    return computeMacBytes(w.toBytes());
  }

  @Override
  public final int getKeySize() { return macSize; }
}
