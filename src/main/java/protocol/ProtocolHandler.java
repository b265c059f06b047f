package protocol;

import app.transform.IndexMapper;
import app.transport.error.TransportException;
import codec.bytes.ByteString;
import handshake.UnsignedShort;
import keys.KeyStore;

public interface ProtocolHandler {
  IndexMapper getIndexMapper();

  UnsignedShort getMaxFrameSize();

  int getHeaderSize();

  ByteString getSessionId();

  /**
   * Takes a key store plus key, code and id byte strings, and may fail with a transport exception.
   */
  void configure( KeyStore keyStore, ByteString key, ByteString code, ByteString id ) throws TransportException;
}
