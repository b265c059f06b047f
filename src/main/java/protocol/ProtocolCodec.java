package protocol;

import app.transform.IndexMapper;
import codec.bytes.ByteString;
import error2.TransportException;
import handshake.UnsignedShort;
import keys.KeyStore;

public interface ProtocolCodec {
  IndexMapper getIndexMapper();

  UnsignedShort getMaxFrameSize();

  int getHeaderSize();

  ByteString encode( ByteString message ) throws TransportException;

  ByteString decode( ByteString encrypted ) throws TransportException;

  /**
   * Declares a different TransportException type than encode and decode, so callers must catch
   * both.
   */
  void authenticate( ByteString[] encoded, KeyStore keys ) throws app.transport.error.TransportException;
}
