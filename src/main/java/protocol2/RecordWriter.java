/*
 * Pipeline transform that sends a message through the record layer and then prepares the encoder's
 * session for the reply. encodeRecord length-checks and sends the message, and the resulting
 * packet goes to the encoder's processor. The session is then given a timeout, the DATA message
 * type, the packet's sequence and transaction, and the data-length limit from the timeout
 * settings. The returned bytes are the payload of the session's current request.
 */
package protocol2;

import app.protocol.Processor;
import app.protocol.Session;
import app.protocol.SessionContext;

import app.settings.TimeoutSettings;

import codec.bytes.ByteString;

import codec.errors.CodecException;
import codec.errors.ValidationException;

import processing.pipeline.PipelineTransform;

import protocol3.Envelope;
import protocol3.MessageType;
import protocol3.PairedPacket;

public final class RecordWriter extends AbstractRecordLayer implements PipelineTransform {
    private final SessionContext encoder;

    /**
     * This constructor takes net.valsarex.Session, while Session inside transform is
     * app.protocol.Session.
     */
    public RecordWriter(SessionContext encoder, net.valsarex.Session context) {
        super(context);
        if (encoder == null)
            throw new IllegalArgumentException("'null' argument");
        this.encoder = encoder;
    }

    @Override
    public final ByteString transform(ByteString message, int reservedLength) throws CodecException, ValidationException {
        if (message == null)
            throw new IllegalArgumentException("'null' argument");
        if (reservedLength < 0)
            throw new IllegalArgumentException("argument out of range (>=0)");
        try {
            final Processor processor = encoder.getProcessor();
            final Session context = encoder.getSession();

            final PairedPacket request = encodeRecord(message);
            // The packet is processed before any session setter runs, so a failure here leaves the
            // session unchanged.
            processor.process(request);

            final TimeoutSettings securityParameters = getSecurityParameters();
            // The reserved length extends the first timeout; for example, 1000 plus 200 gives
            // 1200.
            final int timeout = securityParameters.getFirstTimeout() + reservedLength;
            final int maxDataLength = securityParameters.getLimit();
            context.onCode(timeout);
            context.onResponse(MessageType.DATA);
            final Envelope header = request.getHeader();
            // Sequence and transaction are copied from the header of the packet that was just
            // sent.
            context.onFault(header.getSequence());
            context.onFrame(header.getTransaction());
            context.setStatus(maxDataLength);

            return context.getRequest().getPayload().getData();
        } catch (RuntimeException e) {
            // Any unchecked failure from these steps is rethrown as a CodecException with the
            // cause kept.
            throw new CodecException("internal error", e);
        }


    }
}
