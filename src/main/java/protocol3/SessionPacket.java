package protocol3;

import app.reflect.ReflectiveBase;

import codec.bytes.ByteString;

/**
 * An immutable packet made of a SegmentInfo and three byte strings. All four are required at
 * construction. Lengths are offered for the first and second strings, while the third is available
 * only as bytes.
 */
public final class SessionPacket extends ReflectiveBase {

    protected final SegmentInfo info;
    protected final ByteString first;
    protected final ByteString second;

    protected final ByteString third;

    public SessionPacket(SegmentInfo info, ByteString first, ByteString second, ByteString third) {
        super();

        // Every argument is rejected if null before any field is set. This lets the length getters
        // call length() with no further checks.
        if(info == null)
            throw new IllegalArgumentException("'null' argument");

        if(first == null)
            throw new IllegalArgumentException("'null' argument");

        if(second == null)
            throw new IllegalArgumentException("'null' argument");

        if(third == null)
            throw new IllegalArgumentException("'null' argument");

        this.info = info;

        this.first = first;
        this.second = second;

        this.third = third;
    }

    public final SegmentInfo getInfo() {
        return this.info;
    }

    public final ByteString getFirstBytes() {
        return this.first;
    }

    /**
     * Computed from the stored ByteString on every call.
     */
    public final int getFirstLength() {
        return this.first.length();
    }

    public final ByteString getSecondBytes() {
        return this.second;
    }

    public final int getSecondLength() {
        return this.second.length();
    }

    public final ByteString getThirdBytes() {
        return this.third;
    }
}
