package protocol;

import app.error3.DetailedServiceException;
import app.error3.SpecificServiceException;
import handshake.PayloadFrame;
import handshake.SessionHandshakeFrame;
import handshake.UnsignedShort;

/**
 * Handle takes one handshake frame and returns a handshake frame. GetChannel can throw a detailed
 * service exception.
 */
public interface SecureChannel {
  boolean isEstablished();

  void reset();

  UnsignedShort getMaxFrameSize();

  PayloadFrame getFrame();

  SessionHandshakeFrame handle( SessionHandshakeFrame frame ) throws SpecificServiceException;

  ProtocolChannel getChannel() throws DetailedServiceException;
}
