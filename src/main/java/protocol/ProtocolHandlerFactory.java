/*
 * Returns a ProtocolFactory for a given version, or throws ProtocolException, and reports a
 * default id.
 */
package protocol;

import app.transport.error.ProtocolException;
import handshake.UnsignedShort;

public interface ProtocolHandlerFactory {
  UnsignedShort getDefaultId();

  ProtocolFactory getProvider( UnsignedShort version ) throws ProtocolException;
}
