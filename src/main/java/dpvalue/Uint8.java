/*
 * Immutable unsigned 8-bit integer: it rejects values outside 0–255, prints as hex, and orders by
 * numeric value.
 */
package dpvalue;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public final class Uint8 extends ReflectiveBase implements Comparable {

    private final int value;

    public Uint8 (int value) {
        if (value < 0  ||  value > 255) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = value;
    }

    public final int getValue () {
        return value;
    }

    @Override
    public final String toString () {
        return HexUtils.uint8ToHex(value);
    }

    @Override
    public final int compareTo (Object that) {
        Uint8 _that = (Uint8)that;
        return (that == null)  ?  1
                : Integer.compare(value, _that.value);
    }
}   //Uint8
