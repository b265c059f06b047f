/*
 * Immutable value limited to 0 through 3, with shared constants NONE, SINGLE, DOUBLE and TRIPLE
 * for the four allowed values.
 */
package settings2;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public final class Mode extends ReflectiveBase {

    public static final Mode NONE = new Mode(0);

    public static final Mode SINGLE = new Mode(1);

    public static final Mode DOUBLE = new Mode(2);

    public static final Mode TRIPLE = new Mode(3);

    private final int value;

    /**
     * @throws IllegalArgumentException if {@code value} is outside the range:
     *                                  {@code 0 ≤ value ≤ 3}
     */
    public Mode(int value) {
        // Input outside the range, such as -1 or 4, throws, so every instance holds a value that
        // fits in two bits.
        boolean valid = 0 <= value && value <= 3;
        if (!valid) {
            throw new IllegalArgumentException("argument out of range (UINT2)");
        }
        this.value = value;
    }

    @Override
    public final String toString() {
        return HexUtils.uint8ToHex(value);
    }

    /**
     * {@code 0 ≤ value ≤ 3}
     */
    public final int getValue() {
        return value;
    }
}
