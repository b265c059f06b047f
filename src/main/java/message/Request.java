package message;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;
import types.TypeId;

/**
 * One command sent over a secure session: the type code of its binding and the encoded input.
 */
public final class Request extends ReflectiveBase {

    private final TypeId type;
    private final ByteString payload;

    public Request(TypeId type, ByteString payload) {
        if (type == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (payload == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.type = type;
        this.payload = payload;
    }

    public final TypeId getType() {
        return type;
    }

    public final ByteString getPayload() {
        return payload;
    }
}
