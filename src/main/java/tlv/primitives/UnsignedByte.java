package tlv.primitives;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * An wrapper for a unsigned <i>byte</i> primitive type.
 */
public final class UnsignedByte extends ReflectiveBase {

    // Public constants
    public static final UnsignedByte ONE = new UnsignedByte(1);
    public static final UnsignedByte MAX_VALUE = new UnsignedByte(255);

    /**
     * Always within 0..255 because the constructor rejects anything else. getValue therefore never
     * returns a negative or wider value.
     */
    private final int value;

    /**
     * A default constructor.
     *
     * @param value a new instance value.
     * @throws IllegalArgumentException on invalid argument value.
     */
    public UnsignedByte(int value) {
        super();

        // Check the argument
        if (!((value >= 0) && (value <= 255))) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }

        // Set the values
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        // Uses the same hex helper as ByteValue, so equal values print identically.
        return HexUtils.uint8ToHex(this.value);
    }
}
