package nonce;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * Card UID bytes (tag 17 of a user profile); SerializationCodec bounds them to 12 bytes.
 */
public final class Nonce extends ReflectiveBase {

    private final ByteString data;

    public Nonce(ByteString data) {
        if (data == null)
            throw new IllegalArgumentException("'null' argument");

        this.data = data;
    }

    public final ByteString getData() {
        return data;
    }
}
