/*
 * Declares a codec that reports its version, block size and index mapper, encrypts and decrypts
 * ByteStrings, and installs keys from encoded parts into a KeyStore.
 */
package protocol;

import app.transform.IndexMapper;
import codec.bytes.ByteString;
import error2.TransportException;
import handshake.UnsignedShort;
import keys.KeyStore;

public interface ProtocolCodec {
  IndexMapper getIndexMapper();

  UnsignedShort getVersion();

  int getBlockSize();

  ByteString encrypt( ByteString message ) throws TransportException;

  ByteString decrypt( ByteString encrypted ) throws TransportException;

  /**
   * installKeys throws app.transport.error.TransportException, a different class from the one
   * encrypt and decrypt throw.
   */
  void installKeys( ByteString[] encoded, KeyStore keys ) throws app.transport.error.TransportException;
}
