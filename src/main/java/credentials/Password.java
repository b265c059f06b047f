package credentials;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * A password as the bytes the device compares.
 */
public final class Password extends ReflectiveBase {

    private final ByteString bytes;

    public Password(ByteString bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.bytes = bytes;
    }

    public final ByteString getBytes() {
        return bytes;
    }

    public final boolean isEmpty() {
        return bytes.length() == 0;
    }
}
