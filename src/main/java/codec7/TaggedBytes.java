package codec7;

import codec.bytes.ByteString;

/**
 * One TLV element: a tag and the bytes it carries.
 */
public final class TaggedBytes {

    public TaggedBytes(int tag, ByteString bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.tag = tag;
        this.bytes = bytes;
    }

    public final int getTag() {
        return this.tag;
    }

    public final ByteString getBytes() {
        return this.bytes;
    }

    private final int tag;
    private final ByteString bytes;
}
