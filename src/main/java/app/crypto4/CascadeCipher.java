/*
 * Encrypts and decrypts by running one Cipher through an ordered list of keys. Encryption feeds
 * each stage's output into the next stage, starting at the first key. Decryption walks the keys
 * from last to first, so each layer comes off in the reverse of the order it went on. Byte arrays
 * and ByteSequence inputs reach the same two private loops, and every stage shares one Cipher and
 * one parameter set.
 */
package app.crypto4;

import app.crypto3.CipherProvider;
import app.util.Preconditions;
import codec.bytes.ByteSequence;
import error2.IoFailureException;
import error2.TransportException;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

public final class CascadeCipher
implements CipherProvider {

  private SecretKey[] keys;
  private final Cipher cipher;
  private final AlgorithmParameters params;

  private byte[] decryptCascade(byte[] bytes)
  throws TransportException {
    if(bytes == null) throw new IllegalArgumentException("'null' argument");
    // Decryption starts at the last key because that layer was applied last during encryption.
    // With an empty key array the loop is skipped and the input array itself is returned.
    int r = keys.length - 1;
    while(r >= 0) {
      try {
        final SecretKey key = keys[r];
        // The Cipher is re-initialised at every stage because the shared instance still carries
        // the key and mode of the previous stage or call.
        cipher.init(Cipher.DECRYPT_MODE, key, params);
        bytes = cipher.doFinal(bytes);
      } catch(final IllegalBlockSizeException
      | BadPaddingException e) {
        throw new IoFailureException(e);
      } catch(final GeneralSecurityException e) {
        throw new TransportException(e);
      } catch(final RuntimeException e) {
        // The pre-increment reports the failing stage counted from one, so a fault at keys[0]
        // reads as r: 1. This matches the r + 1 form used when encrypting.
        throw new TransportException("internal error- r: "+ ++r, e);
      }
      --r;
    }

    return bytes;
  }

  private byte[] encryptCascade(byte[] bytes)
  throws TransportException {
    if(bytes == null) throw new IllegalArgumentException("'null' argument");
    for(int r = 0; r < keys.length; ++r) {
      try {
        final SecretKey key = keys[r];
        cipher.init(Cipher.ENCRYPT_MODE, key, params);
        bytes = cipher.doFinal(bytes);
      } catch(final IllegalBlockSizeException
      e) {
        // Here only block-size errors become IoFailureException. A BadPaddingException, unlike in
        // decryption, falls through to the TransportException branch.
        throw new IoFailureException(e);
      } catch(final GeneralSecurityException e) {
        throw new TransportException(e);
      } catch(final RuntimeException e) {
        throw new TransportException("internal error - r: "+ (r + 1), e);
      }
    }

    return bytes;
  }

  public CascadeCipher(final Cipher cipher, final SecretKey[] keys,
  final AlgorithmParameters params) {
    if(cipher == null) throw new IllegalArgumentException("'null' argument");
    Preconditions.checkNoNullElements(keys);
    // This is a shallow copy: swapping an element in the caller's array later does not reorder the
    // cascade, but the SecretKey objects themselves are shared.
    this.keys = keys.clone();
    this.cipher = cipher;
    this.params = params;
  }

  @Override
  public final byte[] encode(final byte[] obj)
  throws TransportException {
    return encryptCascade(obj);
  }

  @Override
  public final byte[] encrypt(final ByteSequence bytes)
  throws TransportException {
    if(bytes == null) throw new IllegalArgumentException("'null' argument");
    return encryptCascade(bytes.toArray());
  }

  @Override
  public final AlgorithmParameters getParameters() { return params; }

  @Override
  public final byte[] decode(final byte[] bytes)
  throws TransportException {
    return decryptCascade(bytes);
  }

  @Override
  public final byte[] read(final ByteSequence bytes)
  throws TransportException {
    if(bytes == null) throw new IllegalArgumentException("'null' argument");
    return decryptCascade(bytes.toArray());
  }

  @Override
  public final Cipher getCipher() { return cipher; }
}
