package protocol3;

import app.reflect.ReflectiveBase;

/**
 * Combines an Envelope with a protocol version and a 16-bit id. The type, response, sequence and
 * transaction getters all forward to the envelope, so they always agree with it.
 */
public final class SegmentInfo extends ReflectiveBase {

    protected final Envelope frame;

    protected final ProtocolVersion version;

    protected final int id;

    public SegmentInfo(Envelope frame, ProtocolVersion version, int id) {
        super();

        if(frame == null)
            throw new IllegalArgumentException("'null' argument");

        if(Integer.valueOf(id) == null)
            throw new IllegalArgumentException("'null' argument");

        // The id must lie within 0..65535 inclusive. For example, -1 or 65536 throws
        // IllegalArgumentException with the UINT16 message.
        boolean condition = id >= 0 && id <= 65535;

        if(!condition)
            throw new IllegalArgumentException("argument out of range (UINT16)");

        this.frame = frame;

        this.version = version;

        this.id = id;
    }

    public final Envelope getFrame() {
        return this.frame;
    }

    public final int getId() {
        return this.id;
    }

    public final ProtocolVersion getVersion() {
        return this.version;
    }

    /**
     * Reads the value from the wrapped envelope on each call instead of keeping a copy.
     */
    public final TransactionId getTransaction() {
        return this.frame.getTransaction();
    }

    public final MessageType getMessageType() {
        return this.frame.getType();
    }

    public final boolean isResponse() {
        return this.frame.isResponse();
    }

    public final SequenceNumber getSequence() {
        return this.frame.getSequence();
    }
}
