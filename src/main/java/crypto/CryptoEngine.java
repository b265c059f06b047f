/*
 * Declares an engine that reports a block size, encrypts and decrypts bytes, combines encrypted
 * arrays and checks inputs against encrypted data.
 */
package crypto;

import codec.bytes.ByteSequence;

public interface CryptoEngine {
  int getBlockSize();

  byte[] encrypt( ByteSequence padded );

  byte[] decrypt( byte[] encrypted );

  byte[] combine( byte[][] encrypted );

  byte[] combineCertificates( ByteSequence[] encrypted );

  boolean validate( ByteSequence padded, byte[] encrypted );

  boolean verify( byte[] challenge, byte[] encrypted );
}
