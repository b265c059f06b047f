/*
 * Encrypts or decrypts in a single Cipher pass with one key and optional parameters,
 * re-initialising the shared Cipher on every call. Byte arrays and ByteSequence inputs reach the
 * same private encrypt and decrypt methods. Those methods turn JCA failures into the project's
 * transport exceptions.
 */
package app.crypto4;

import app.crypto3.CipherProvider;
import codec.bytes.ByteSequence;
import error2.IoFailureException;
import error2.TransportException;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

public final class SingleKeyCipher
implements CipherProvider {

  private SecretKey key;
  private final Cipher cipher;
  private final AlgorithmParameters params;

  /**
   * Block-size and padding failures become IoFailureException. Other security errors and runtime
   * faults become TransportException.
   */
  private byte[] decrypt(byte[] bytes)
  throws TransportException {
    try {
      cipher.init(Cipher.DECRYPT_MODE, key, params);
      return cipher.doFinal(bytes);
    } catch(final IllegalBlockSizeException
    | BadPaddingException e) {
      throw new IoFailureException(e);
    } catch(final GeneralSecurityException e) {
      throw new TransportException(e);
    } catch(final RuntimeException e) {
      throw new TransportException("internal error", e);
    }
  }

  /**
   * This mirrors decrypt, except that only IllegalBlockSizeException becomes IoFailureException. A
   * BadPaddingException is reported as a plain TransportException.
   */
  private byte[] encrypt(byte[] bytes)
  throws TransportException {
    try {
      cipher.init(Cipher.ENCRYPT_MODE, key, params);
      return cipher.doFinal(bytes);
    } catch(final IllegalBlockSizeException e) {
      throw new IoFailureException(e);
    } catch(final GeneralSecurityException e) {
      throw new TransportException(e);
    } catch(final RuntimeException e) {
      throw new TransportException("internal error", e);
    }
  }

  public SingleKeyCipher(final Cipher cipher, final SecretKey key,
  final AlgorithmParameters params) {
    if(cipher == null) throw new IllegalArgumentException("'null' argument");
    if(key == null) throw new IllegalArgumentException("'null' argument");
    this.key = key;
    this.cipher = cipher;
    // params is not checked: a null value is passed to Cipher.init as given, and getParameters
    // returns it unchanged.
    this.params = params;
  }

  @Override
  public final byte[] encode(final byte[] obj)
  throws TransportException {
    return encrypt(obj);
  }

  @Override
  public final byte[] encrypt(final ByteSequence bytes)
  throws TransportException {
    if(bytes == null) throw new IllegalArgumentException("'null' argument");
    // Overload resolution picks the private byte[] encrypt here, not this method, because the
    // argument is an array.
    return encrypt(bytes.toArray());
  }

  @Override
  public final AlgorithmParameters getParameters() { return params; }

  @Override
  public final byte[] decode(final byte[] bytes)
  throws TransportException {
    return decrypt(bytes);
  }

  @Override
  public final byte[] read(final ByteSequence bytes)
  throws TransportException {
    if(bytes == null) throw new IllegalArgumentException("'null' argument");
    return decrypt(bytes.toArray());
  }

  @Override
  public final Cipher getCipher() { return cipher; }
}
