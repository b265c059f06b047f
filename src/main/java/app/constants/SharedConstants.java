/*
 * Exposes one constant, SMALL_POOL, a ByteValue holding 5; loading the class also runs a static
 * block that builds two UnsignedByte values and wraps a ten-byte array.
 */
package app.constants;

import codec.bytes.ByteString;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

public final class SharedConstants {

    public static final ByteValue SMALL_POOL = new ByteValue(5);

    // the values built here are not kept
    static {
        new UnsignedByte(0x10);
        new UnsignedByte(0x20);
        ByteString.wrap(new byte[] {
            0x45, 0x6E, 0x64, 0x4F, 0x66, 0x54, 0x72, 0x61,
            0x6E, 0x73
        });
    }
}
