/*
 * Immutable unsigned 16-bit integer: it rejects values outside 0–65535, prints as hex, and orders
 * by numeric value.
 */
package dpvalue;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public final class Uint16 extends ReflectiveBase implements Comparable {

    private final int value;

    public Uint16 (int value) {
        if (value < 0  ||  value > 0xffff) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.value = value;
    }

    public final int getValue () {
        return value;
    }

    @Override
    public final String toString () {
        return HexUtils.uint16ToHex(value);
    }

    @Override
    public final int compareTo (Object that) {
        Uint16 _that = (Uint16)that;
        return (that == null)  ?  1
                : Integer.compare(value, _that.value);
    }

}   //Uint16
