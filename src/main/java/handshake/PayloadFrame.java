package handshake;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * Payload Frame
 *
 */
public final class PayloadFrame extends ReflectiveBase {

    private final UnsignedShort type;
    private final ByteString payload;

    public PayloadFrame (UnsignedShort type) {
        // Frames without a payload use the shared empty ByteString instead of null, so getPayload
        // never returns null.
        this(type, ByteString.EMPTY2);
    }

    /**
     * Instantiate frame with useful payload
     *
     * @param type protocol command
     */
    public PayloadFrame (
        UnsignedShort type,
        ByteString payload
    ) {

        // Both arguments are required; a frame with no payload must be given an empty ByteString
        // instead.
        if (type == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (payload == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.type = type;
        this.payload = payload;
    }

    /**
     * Retieve payload data
     *
     * @return raw bytes
     */
    public final ByteString getPayload() {
        return payload;
    }

    /**
     * Retrieve command type
     *
     * @return that enum
     */
    public final UnsignedShort getType() {
        return type;
    }

    /**
     * Check whether current frame has any (non-empty) payload
     *
     * @return condition validation result
     */
    public final boolean hasPayload() {
        // An empty payload is allowed and valid; this only tells it apart from non-empty data.
        return (0 != payload.length());
    }
}
