package message;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;
import types.TypeId;

/**
 * The answer to one request: the type code it answers, a status (0 on success, else the code of a ResponseFrame) and the encoded
 * output, which is empty unless the status is 0.
 */
public final class Response extends ReflectiveBase {

    public static final int STATUS_OK = 0;

    private final TypeId type;
    private final int status;
    private final ByteString payload;

    public Response(TypeId type, int status, ByteString payload) {
        if (type == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (payload == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (!(status >= 0 && status <= 0xFFFF)) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.type = type;
        this.status = status;
        this.payload = payload;
    }

    public final TypeId getType() {
        return type;
    }

    public final int getStatus() {
        return status;
    }

    public final ByteString getPayload() {
        return payload;
    }
}
