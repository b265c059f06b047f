/*
 * Base for record-layer classes that send data through a held Session. encodeRecord checks the
 * request length against the limit the session reports, then sends the request and wraps any send
 * failure as a HashException. Subclasses can also read the timeout settings from the session's
 * header.
 */
package protocol2;

import app.errors.ProtocolRuntimeException;

import app.settings.TimeoutSettings;

import codec.bytes.ByteString;

import codec.error.CodecCauseException;

import codec.errors.HashException;
import codec.errors.LengthException;

import net.valsarex.Session;

import protocol3.PairedPacket;

public abstract class AbstractRecordLayer {
    protected final Session context;

    public AbstractRecordLayer(Session context) {
        if (context == null)
            throw new IllegalArgumentException("'null' argument");
        this.context = context;
    }

    protected final PairedPacket encodeRecord(ByteString request) throws HashException, LengthException, ProtocolRuntimeException {
        if (request == null)
            throw new IllegalArgumentException("'null' argument");

        // The limit is read on each call. A request exactly at the limit passes; for example, with
        // a limit of 100, length 100 is sent and length 101 throws LengthException(100, 101).
        final int maxDataLength = context.getStatus();
        final int length = request.length();
        if (length > maxDataLength) {
            throw new LengthException(maxDataLength, length);
        }

        try {
            return context.send(request);
        } catch (CodecCauseException | RuntimeException e) {
            throw new HashException(e);
        }
    }

    protected final TimeoutSettings getSecurityParameters() throws ProtocolRuntimeException {
        return context.getHeader()
                .getTimeouts();
    }
}
