package protocol;

import app.error3.DefaultServiceException;
import app.protocol2.FrameDecoder;
import protocol3.PacketBuilder;
import protocol3.SequenceNumber;

/**
 * One session over a channel. The decoder, packet builder and sequence number accessors can throw
 * a service exception.
 */
public interface ProtocolSession {
  boolean isActive();

  void close();

  FrameDecoder getDecoder() throws DefaultServiceException;

  PacketBuilder getPacketBuilder() throws DefaultServiceException;

  SequenceNumber getSequenceNumber() throws DefaultServiceException;

  ProtocolKeys getKeys();
}
