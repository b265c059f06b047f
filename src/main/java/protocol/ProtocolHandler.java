/*
 * Declares a handler exposing a local id, a key-agreement mapper and a public key with its length,
 * and installing keys into a KeyStore from three byte strings.
 */
package protocol;

import app.transform.IndexMapper;
import app.transport.error.TransportException;
import codec.bytes.ByteString;
import handshake.UnsignedShort;
import keys.KeyStore;

public interface ProtocolHandler {
  IndexMapper getKeyAgreement();

  UnsignedShort getLocalId();

  int getPublicKeyLength();

  ByteString getPublicKey();

  void installKeys( KeyStore keyStore, ByteString key, ByteString code, ByteString id ) throws TransportException;
}
