/*
 * Exposes an open protocol session through its ProtocolSession, status, request decoder, response
 * sequence number and ProtocolConfig header, plus send, which turns a payload into a PairedPacket.
 * isOpen and close manage its lifetime, and all five getters may throw ProtocolRuntimeException.
 */
package net.valsarex;

import app.errors.ProtocolRuntimeException;
import app.protocol2.FrameDecoder;
import app.settings.ProtocolConfig;
import codec.bytes.ByteString;
import codec.error.CodecCauseException;
import protocol.ProtocolSession;
import protocol3.PairedPacket;
import protocol3.SequenceNumber;

public interface Session {

    ProtocolSession getConnection() throws ProtocolRuntimeException;

    int getStatus() throws ProtocolRuntimeException;

    boolean isOpen();

    void close();

    FrameDecoder getRequest() throws ProtocolRuntimeException;

    PairedPacket send(ByteString payload) throws CodecCauseException, ProtocolRuntimeException;

    SequenceNumber getResponse() throws ProtocolRuntimeException;

    ProtocolConfig getHeader() throws ProtocolRuntimeException;
}
