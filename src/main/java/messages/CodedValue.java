/*
 * Immutable pairing of a one-byte code, from 0 to 255, with a non-null byte body. The constructor
 * rejects anything else, so both getters return validated values.
 */
package messages;

import app.reflect.ReflectiveBase;

import codec.bytes.ByteString;

public final class CodedValue extends ReflectiveBase {
    private final int code;

    private final ByteString body;

    public CodedValue(int code, ByteString body) {
        final boolean isUint8 = code >= 0 && code <= 255;
        if (!isUint8)
            throw new IllegalArgumentException("argument out of range (UINT8)");
        if (body == null)
            throw new IllegalArgumentException("'null' argument");
        this.code = code;
        this.body = body;
    }

    public final ByteString getBody() {
        return body;
    }

    public final int getCode() {
        return code;
    }
}
