/*
 * Checks each received SessionPacket. A null packet or header raises IllegalArgumentException,
 * while a missing response flag, a SESSION_REQUEST type or a header id that differs from the
 * packet's second length raises CodecMessageException.
 */
package net.melvilin;

import codec.error.CodecMessageException;
import protocol3.MessageType;
import protocol3.PacketListener;
import protocol3.SegmentInfo;
import protocol3.SessionPacket;

public final class FrameValidator implements PacketListener {

    @Override
    public final void onFrame(SessionPacket packet) throws CodecMessageException {
        if (packet == null)
            throw new IllegalArgumentException("'null' argument");

        SegmentInfo header = packet.getInfo();
        if (header == null)
            throw new IllegalArgumentException("'null' argument");

        if (!header.isResponse())
            throw new CodecMessageException("header response flag NOT set");

        if (MessageType.SESSION_REQUEST.equals(header.getMessageType()))
            throw new CodecMessageException("invalid frame type: " + header.getMessageType());

        // For example, header id 12 with second length 10 fails with "exp: 12; got: 10".
        if (header.getId() != packet.getSecondLength())
            throw new CodecMessageException("PL data size mismatch - exp: " + header.getId() + "; got: " + packet.getSecondLength());
    }
}
