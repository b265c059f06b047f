/*
 * Groups what a session needs: a SessionPacket codec, a FrameDecoder built from an encoder and
 * buffer operations, a FrameEncoder built from a maximum and a cipher provider, the session's
 * ProtocolVersion, and a ChannelId codec.
 */
package app.protocol2;

import app.crypto3.CipherProvider;
import protocol3.ProtocolVersion;

public interface SessionContext {


    SessionListener getHandler();


    FrameDecoder attachListener(final FrameEncoder length, final BufferOps header);


    FrameEncoder openChannel(final int max, final CipherProvider cipher);


    ProtocolVersion getSessionStatus();


    EventListener getInfo();


}
