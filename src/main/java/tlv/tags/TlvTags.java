/*
 * A non-instantiable holder whose only public member is DEFAULT_MARKER. Its static block runs the
 * range checks of UnsignedByte and UnsignedShortTag once, when the class is initialised.
 */
package tlv.tags;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;
import tlv.primitives.UnsignedShortTag;

/*
 * Contains various data tags
 */
public final class TlvTags {

    private TlvTags() {
        super();
    }

    public static final ByteValue DEFAULT_MARKER = new ByteValue(0x06);

    // Tag instances are only constructed at class initialization, none is kept
    static {
        // Each UnsignedByte constructor rejects values outside 0 to 255, and every listed value is
        // within that range.
        new UnsignedByte(0x01);

        new UnsignedByte(0x10);
        new UnsignedByte(0x11);

        new UnsignedByte(0x20);
        new UnsignedByte(0x21);
        new UnsignedByte(0x22);

        new UnsignedByte(0x30);

        new UnsignedByte(0x40);
        new UnsignedByte(0x41);
        new UnsignedByte(0x42);
        new UnsignedByte(0x43);

        // Each UnsignedShortTag takes DEFAULT_MARKER as its prefix and must fall within 0 to
        // 65535. The largest listed value, 0x0613, is 1555.
        new UnsignedShortTag(DEFAULT_MARKER, 0x0601);
        new UnsignedShortTag(DEFAULT_MARKER, 0x0602);
        new UnsignedShortTag(DEFAULT_MARKER, 0x0603);
        new UnsignedShortTag(DEFAULT_MARKER, 0x0604);
        new UnsignedShortTag(DEFAULT_MARKER, 0x0605);
        new UnsignedShortTag(DEFAULT_MARKER, 0x0606);

        new UnsignedShortTag(DEFAULT_MARKER, 0x0610);
        new UnsignedShortTag(DEFAULT_MARKER, 0x0611);
        new UnsignedShortTag(DEFAULT_MARKER, 0x0612);
        new UnsignedShortTag(DEFAULT_MARKER, 0x0613);
    }
}
