/*
 * Immutable unsigned 32-bit value held in a long. It compares numerically and prints as hex
 * through HexUtils.
 */
package app.numeric;

import app.hex.HexUtils;

import app.util.Preconditions;

import app.reflect.ReflectiveBase;

public final class UnsignedInt32 extends ReflectiveBase implements Comparable<UnsignedInt32>{

    public UnsignedInt32(long value) {

        Preconditions.checkUint32(value);
        this.value = value;
    }

    /**
     * Compares the stored longs directly; every allowed value is non-negative, so ordinary long
     * ordering is correct. A null argument counts as smaller, so the result is +1.
     */
    @Override
    public final int compareTo(UnsignedInt32 item) {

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

    public final long getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return HexUtils.uint32ToHex(this.value);
    }

    private final long value;

    static {
        // Builds the maximum value once at class initialization. If checkUint32 rejected it,
        // loading the class would fail. UINT32_MAX is a compile-time constant, so it already reads
        // 4294967295 here despite being declared below.
        new UnsignedInt32(UnsignedInt32.UINT32_MAX);
    }

    private static final long UINT32_MAX = 4294967295L;
}
