package app.types;

import codec.bytes.ByteString;
import app.reflect.ReflectiveBase;

/**
 * A CSR firmware image: its header and the payload bytes EncodeTask writes to the device.
 */
public final class Frame extends ReflectiveBase {

    private final Envelope header;
    private final ByteString payload;

    public Frame(Envelope header, ByteString payload) {
        if (header == null) throw new IllegalArgumentException("'null' argument");
        if (payload == null) throw new IllegalArgumentException("'null' argument");
        this.header = header;
        this.payload = payload;
    }

    public final Envelope getHeader() {
        return this.header;
    }

    public final ByteString getPayload() {
        return this.payload;
    }
}
