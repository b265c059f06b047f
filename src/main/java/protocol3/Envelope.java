package protocol3;

import app.reflect.ReflectiveBase;

/**
 * Frame header with message type, response flag, sequence number and transaction id. It is
 * immutable once built.
 */
public final class Envelope extends ReflectiveBase {

    protected final MessageType type;

    protected final boolean response;

    protected final SequenceNumber sequence;

    protected final TransactionId transaction;

    /**
     * Type, sequence and transaction must be non-null. The response flag has no constraint.
     */
    public Envelope(boolean response, MessageType type, SequenceNumber sequence, TransactionId transaction) {
        super();

        if(type == null)
            throw new IllegalArgumentException("'null' argument");

        if(sequence == null)
            throw new IllegalArgumentException("'null' argument");

        if(transaction == null)
            throw new IllegalArgumentException("'null' argument");

        this.response = response;

        this.type = type;

        this.sequence = sequence;
        this.transaction = transaction;
    }

    public final TransactionId getTransaction() {
        return this.transaction;
    }

    public final MessageType getType() {
        return this.type;
    }

    public final boolean isResponse() {
        return this.response;
    }

    public final SequenceNumber getSequence() {
        return this.sequence;
    }
}
