/*
 * Builds outgoing PairedPacket instances for four message kinds by pairing an Envelope with a
 * payload run through the Transformer. Each public factory null-checks its arguments, chooses the
 * MessageType, sequence number and transaction id, and calls buildFrame. Every envelope is created
 * with its first flag false. Runtime failures in the transformer come back as CodecCauseException.
 */
package net.melvilin;

import app.protocol2.EventListener;
import app.transform.Transformer;
import codec.bytes.ByteString;
import codec.error.CodecCauseException;
import protocol3.Envelope;
import protocol3.MessageType;
import protocol3.PacketBuilder;
import protocol3.PairedPacket;
import protocol3.Payload;
import protocol3.SequenceNumber;
import protocol3.TransactionId;

public final class FrameBuilder implements PacketBuilder {

    private final Transformer encoder;

    public FrameBuilder(Transformer encoder, EventListener listener) {
        if (listener == null)
            throw new IllegalArgumentException("'null' argument");
        this.encoder = encoder;
    }

    /**
     * Rejects a null payload, which covers createData because it does not check its payload
     * itself. Any RuntimeException from transform is wrapped so callers see one checked exception
     * type.
     */
    private PairedPacket buildFrame(Envelope envelope, ByteString payload) throws CodecCauseException {
        if (payload == null)
            throw new IllegalArgumentException("'null' argument");
        try {
            Payload transformedPayload = encoder.transform(payload);
            return new PairedPacket(envelope, transformedPayload);
        }
        catch (RuntimeException e) {
            throw new CodecCauseException("failed to create frame", e);
        }
    }

    @Override
    public final PairedPacket createAck(SequenceNumber sequenceNumber, TransactionId transactionId) throws CodecCauseException {
        if (sequenceNumber == null)
            throw new IllegalArgumentException("'null' argument");
        if (transactionId == null)
            throw new IllegalArgumentException("'null' argument");

        Envelope envelope = new Envelope(false, MessageType.SESSION_FIN, sequenceNumber, transactionId);
        // Even the empty payload passes through the transformer, so the way it encodes zero bytes
        // decides the packet body.
        return buildFrame(envelope, ByteString.EMPTY2);
    }

    @Override
    public final PairedPacket createData(SequenceNumber sequenceNumber, TransactionId transactionId, ByteString payload) throws CodecCauseException {
        if (sequenceNumber == null)
            throw new IllegalArgumentException("'null' argument");
        if (transactionId == null)
            throw new IllegalArgumentException("'null' argument");

        Envelope envelope = new Envelope(false, MessageType.DATA, sequenceNumber, transactionId);
        return buildFrame(envelope, payload);
    }

    @Override
    public final PairedPacket createError(SequenceNumber sequenceNumber, int id, ByteString payload) throws CodecCauseException {
        if (sequenceNumber == null)
            throw new IllegalArgumentException("'null' argument");
        if (payload == null)
            throw new IllegalArgumentException("'null' argument");

        // The numeric id is wrapped as the transaction id, so id 7 becomes new TransactionId(7) in
        // a SESSION_HANDSHAKE envelope.
        TransactionId transactionId = new TransactionId(id);
        Envelope envelope = new Envelope(false, MessageType.SESSION_HANDSHAKE, sequenceNumber, transactionId);
        return buildFrame(envelope, payload);
    }

    @Override
    public final PairedPacket createFin(ByteString payload) throws CodecCauseException {
        if (payload == null)
            throw new IllegalArgumentException("'null' argument");

        // createFin takes no sequence or transaction arguments and always uses SequenceNumber.MIN
        // and TransactionId.ONE.
        SequenceNumber sequenceNumber = SequenceNumber.MIN;
        TransactionId transactionId = TransactionId.ONE;
        Envelope envelope = new Envelope(false, MessageType.SESSION_REQUEST, sequenceNumber, transactionId);
        return buildFrame(envelope, payload);
    }
}
