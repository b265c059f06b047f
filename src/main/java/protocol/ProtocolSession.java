/*
 * Declares a session that can be invalidated and hands out its cipher, stream state and session
 * id, each of which may throw a service exception; getKeys does not.
 */
package protocol;

import app.error3.DefaultServiceException;
import app.protocol2.FrameDecoder;
import protocol3.PacketBuilder;
import protocol3.SequenceNumber;

public interface ProtocolSession {
  boolean isValid();

  void invalidate();

  FrameDecoder getCipher() throws DefaultServiceException;

  PacketBuilder getStreamState() throws DefaultServiceException;

  SequenceNumber getSessionId() throws DefaultServiceException;

  ProtocolKeys getKeys();
}
