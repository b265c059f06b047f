package protocol3;

import app.reflect.ReflectiveBase;

/**
 * An immutable pair of an Envelope header and its Payload. The constructor rejects null for either
 * one, so both getters always return non-null values.
 */
public final class PairedPacket extends ReflectiveBase {

    protected final Envelope header;
    protected final Payload payload;

    public PairedPacket(Envelope header, Payload payload) {
        super();

        if(header == null)
            throw new IllegalArgumentException("'null' argument");

        if(payload == null)
            throw new IllegalArgumentException("'null' argument");

        this.header = header;

        this.payload = payload;
    }

    public final Envelope getHeader() {
        return this.header;
    }

    public final Payload getPayload() {
        return this.payload;
    }
}
