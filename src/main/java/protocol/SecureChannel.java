/*
 * Declares a handshake: beginHandshake yields a first frame, processStep maps each incoming
 * handshake frame to a reply frame, and finish yields a ProtocolChannel.
 */
package protocol;

import app.error3.DetailedServiceException;
import app.error3.SpecificServiceException;
import handshake.PayloadFrame;
import handshake.SessionHandshakeFrame;
import handshake.UnsignedShort;

public interface SecureChannel {
  boolean isComplete();

  void reset();

  UnsignedShort getVersion();

  PayloadFrame beginHandshake();

  SessionHandshakeFrame processStep( SessionHandshakeFrame frame ) throws SpecificServiceException;

  ProtocolChannel finish() throws DetailedServiceException;
}
