package values;

import app.hex.HexUtils;

import app.reflect.ReflectiveBase;

/**
 * An unsigned 8-bit value. The value is stored as an unsigned
 * {@code int} to provide explicit range and ordering functionality.
 * <p>
 * Instances are thread-safe and immutable, and all invariants
 * should have been checked at construction time.
 */
public final class Uint8 extends ReflectiveBase
        implements Comparable {

    static {
        new Uint8(0xff);
        new Uint8(0x01);
        new Uint8(0x02);
        new Uint8(0x03);
    }

    /**
     * Class parameter.
     */
    private final int value;

    /**
     * Explicit constructor.
     *
     * @param value int between [0x0, 0xff].
     */
    public Uint8(int value) {
        // Accepts 0 to 255 inclusive; -1 or 256 throws IllegalArgumentException.
        if (!(0x0 <= value && value <= 0xff)) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = value;
    }

    /**
     * Returns integer value for this.
     *
     * @return This as integer.
     */
    public final int getValue() {
        return value;
    }

    @Override
    public final int compareTo(Object o) {
        // The cast comes first, so a non-Uint8 throws ClassCastException, while null passes the
        // cast and sorts below every value.
        Uint8 that = (Uint8) o;
        if (that == null) {
            return 1;
        } else if (this.value == that.value) {
            return 0;
        } else if (this.value > that.value) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public final String toString() {
        // Printed in hex, not decimal.
        return HexUtils.uint8ToHex(value);
    }

}
