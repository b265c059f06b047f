package app.ec;

import tlv.primitives.UnsignedShortTag;

/**
 * Gathers a fixed set of tag values. Its only work is the static block, which runs once when the
 * class is first initialized.
 */
public final class EcCodecRegistry {

    // Tag instances are created when the class loads; none of them is kept
    static {
        new UnsignedShortTag(null, 0x01);
        new UnsignedShortTag(null, 0x02);
        new UnsignedShortTag(null, 0x03);
        new UnsignedShortTag(null, 0x04);
        new UnsignedShortTag(null, 0x05);
        new UnsignedShortTag(null, 0x06);
        new UnsignedShortTag(null, 0x07);
        new UnsignedShortTag(null, 0x08);
        new UnsignedShortTag(null, 0x09);
        new UnsignedShortTag(null, 0x0A);
        new UnsignedShortTag(null, 0x0B);
        new UnsignedShortTag(null, 0x0C);
        new UnsignedShortTag(null, 0x20);
        new UnsignedShortTag(null, 0x21);
        new UnsignedShortTag(null, 0x22);
        new UnsignedShortTag(null, 0x23);
        new UnsignedShortTag(null, 0x24);
    }

    /**
     * The private constructor means no instance can exist.
     */
    private EcCodecRegistry() {}

}
