package blob;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * Opaque bytes carried as one value; EMPTY stands for an absent one.
 */
public final class BlobValue extends ReflectiveBase {

    public static final BlobValue EMPTY = new BlobValue(ByteString.EMPTY2);

    private final ByteString bytes;

    public BlobValue(ByteString bytes) {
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
