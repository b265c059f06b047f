/*
 * Callback for a decoded SessionPacket; it may reject the packet by throwing
 * CodecMessageException.
 */
package protocol3;

import codec.error.CodecMessageException;

/**
 * Packet processor.
 */
public interface PacketListener {

    void onFrame(SessionPacket sessionPacket) throws CodecMessageException;
}
