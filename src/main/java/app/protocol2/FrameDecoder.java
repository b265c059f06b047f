/*
 * Codec from PairedPacket to SessionPacket values, with one extra integer-to-integer mapping,
 * mapValue.
 */
package app.protocol2;

import app.codec9.Codec;
import protocol3.PairedPacket;
import protocol3.SessionPacket;

/**
 * General data encoding/decoding interface.
 *
 */
public interface FrameDecoder extends Codec<PairedPacket, SessionPacket> {

    int mapValue(int index);

}
