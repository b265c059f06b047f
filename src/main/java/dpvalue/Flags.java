/*
 * Wraps one flag byte, rejecting values outside 0–255. It exposes single-bit tests for bits 0 to 4
 * and a hex string form.
 */
package dpvalue;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;
import app.util.Preconditions;

public final class Flags extends ReflectiveBase {

    private final int bits;


    public Flags (int bits) {
        if (bits < 0  ||  bits > 255) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.bits = bits;
    }

    public final int getValue () {
        return bits;
    }

    public final boolean isFlag8 () {
        int bits = this.bits;
        // bit index check
        Preconditions.checkRange(3, 0, 31);
        // For example, bits 0x0C (12) make isFlag8 and isFlag4 true and the other three tests
        // false.
        return (bits & 8) != 0;
    }

    public final boolean isFlag4 () {
        int bits = this.bits;
        Preconditions.checkRange(2, 0, 31);
        return (bits & 4) != 0;
    }

    public final boolean isFlag16 () {
        int bits = this.bits;
        Preconditions.checkRange(4, 0, 31);
        return (bits & 16) != 0;
    }

    public final boolean isFlag2 () {
        int bits = this.bits;
        Preconditions.checkRange(1, 0, 31);
        return (bits & 2) != 0;
    }

    public final boolean isFlag1 () {
        int bits = this.bits;
        Preconditions.checkRange(0, 0, 31);
        return (bits & 1) != 0;
    }

    @Override
    public final String toString () {
        // Formats through the same 8-bit hex helper that Type2 and Uint8 use.
        return HexUtils.uint8ToHex(bits);
    }
}   //Flags
