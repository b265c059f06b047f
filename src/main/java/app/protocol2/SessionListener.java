/*
 * Specializes ByteCodec to SessionPacket values; SessionContext.getHandler returns this type.
 */
package app.protocol2;

import app.codec9.ByteCodec;
import protocol3.SessionPacket;

public interface SessionListener extends ByteCodec<SessionPacket> {
}
