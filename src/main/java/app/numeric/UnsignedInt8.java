/*
 * Immutable unsigned 8-bit value stored in an int. It checks its range on construction, compares
 * numerically and prints as hex.
 */
package app.numeric;

import app.hex.HexUtils;

import app.reflect.ReflectiveBase;

public final class UnsignedInt8 extends ReflectiveBase implements Comparable<UnsignedInt8> {

    public UnsignedInt8(int item) {

        // The range is 0 to 255 inclusive. For example, 255 is accepted, while 256 or -1 throws
        // IllegalArgumentException.
        if (!((item >= UINT8_MIN) && (item <= UINT8_MAX))) {
          throw new IllegalArgumentException("argument out of range (UINT8)");
        }

        this.value = item;
    }

    /**
     * A null argument sorts below this value, giving +1. Otherwise the result is exactly -1, 0 or
     * +1 from comparing the ints.
     */
    @Override
    public final int compareTo(UnsignedInt8 item) {

        if (item == null) {
            return +1;
        }

        if (this.value == item.value) {
            return 0;
        } else if (this.value > item.value) {
               return +1;
        } else {
              return -1;
        }
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return HexUtils.uint8ToHex(this.value);
    }

    private final int value;

    static {
        // Builds 255, 1, 2 and 3 at class initialization, so a range check that rejected any of
        // them would stop the class from loading. The limits are compile-time constants, so their
        // later declaration does not matter.
        new UnsignedInt8(UnsignedInt8.UINT8_MAX);
        new UnsignedInt8(1);
        new UnsignedInt8(2);
        new UnsignedInt8(3);
    }

    private static final int UINT8_MIN = 0;
    private static final int UINT8_MAX = 255;
}
