/*
 * Holds DEFAULT_MARKER, a public ByteValue of 0xF0. Loading the class also runs the UnsignedByte
 * constructor for the values 0 to 6 and 128.
 */
package app.tags;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

public final class Tags {

    public static final ByteValue DEFAULT_MARKER = new ByteValue(0xF0);

    static {
        new UnsignedByte(0);
        new UnsignedByte(1);
        new UnsignedByte(2);
        new UnsignedByte(3);
        new UnsignedByte(4);
        new UnsignedByte(5);
        new UnsignedByte(6);
        new UnsignedByte(128);
    }

}
