/*
 * Holds shared protocol and flag byte constants. A static block builds a few short tags under
 * protocol four.
 */
package app.model3;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;
import tlv.primitives.UnsignedShortTag;

public final class Constants {

    /**
     * Every tag built in the static block below is created under this protocol value.
     */
    public static final ByteValue PROTOCOL_FOUR = new ByteValue(4);

    /**
     * Plain numeric flag values wrapped as unsigned bytes; only their numbers are visible here.
     */
    public static final UnsignedByte FLAG_ONE = new UnsignedByte(1);
    public static final UnsignedByte FLAG_TWO = new UnsignedByte(2);
    public static final UnsignedByte FLAG_THREE = new UnsignedByte(3);
    public static final UnsignedByte FLAG_SIXTEEN = new UnsignedByte(16);
    public static final UnsignedByte FLAG_THIRTY_TWO = new UnsignedByte(32);
    public static final UnsignedByte FLAG_FORTY_EIGHT = new UnsignedByte(48);
    public static final UnsignedByte FLAG_SIXTY_FOUR = new UnsignedByte(64);

    /**
     * Private so the class stays a holder of constants and is never instantiated.
     */
    private Constants() {
    }

    static {
        // These tags are built and then dropped without a reference. Any effect comes from the
        // UnsignedShortTag constructor, and it runs once at class initialization.
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1025);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1027);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1030);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1040);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1041);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1056);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1057);
    }

}
