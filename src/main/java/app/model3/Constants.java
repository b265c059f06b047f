package app.model3;

import tlv.primitives.ByteCode;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedShortTag;

public final class Constants {

    public static final ByteValue PROTOCOL_FOUR = new ByteValue(4);

    public static final ByteCode FLAG_ONE = new ByteCode(1);
    public static final ByteCode FLAG_TWO = new ByteCode(2);
    public static final ByteCode FLAG_THREE = new ByteCode(3);
    public static final ByteCode FLAG_SIXTEEN = new ByteCode(16);
    public static final ByteCode FLAG_THIRTY_TWO = new ByteCode(32);
    public static final ByteCode FLAG_FORTY_EIGHT = new ByteCode(48);
    public static final ByteCode FLAG_SIXTY_FOUR = new ByteCode(64);

    /**
     * Holder of shared constants only; never instantiated.
     */
    private Constants() {
    }

    static {
        // These tags are built and discarded; a constructor rejection here surfaces as an
        // initialization error when Constants is first used.
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1025);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1027);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1030);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1040);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1041);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1056);
        new UnsignedShortTag(Constants.PROTOCOL_FOUR, 1057);
    }

}
