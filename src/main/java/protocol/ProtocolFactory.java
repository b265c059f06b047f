/*
 * Declares a factory with a local id and key callback that creates a SecureChannel, and creates a
 * ProtocolSession from a ProtocolChannel.
 */
package protocol;

import app.gateway.RequestCallback;
import app.transport.error.ConnectionException;
import app.transport.error.TimeoutException2;
import handshake.UnsignedShort;

public interface ProtocolFactory {
  UnsignedShort getLocalId();

  RequestCallback getKeyFactory();

  ProtocolSession createResult( ProtocolChannel channel ) throws ConnectionException, TimeoutException2;

  SecureChannel createChannel() throws ConnectionException, TimeoutException2;
}
