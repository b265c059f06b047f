/*
 * Wraps an int that Preconditions.checkRange confines to 0 through 65535, and orders instances by
 * that value.
 */
package handshake;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

public final class UnsignedShort extends ReflectiveBase implements Comparable {

    public static final UnsignedShort MAX = new UnsignedShort(32767);

    static {
        // instance is created and discarded
        new UnsignedShort(0);
    }

    public static final UnsignedShort RESERVED_16 = new UnsignedShort(16);
    public static final UnsignedShort RESERVED_17 = new UnsignedShort(17);

    /** Value in user-defined range */
    private final int value;

    public UnsignedShort(int value)
    {
        Preconditions.checkRange(value, 0, 65535);

        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final int compareTo(Object other) {

        // An argument of another type throws ClassCastException here; a null argument returns +1,
        // so this instance sorts after null.
        UnsignedShort that = (UnsignedShort) other;

        // null object always greater than any non-null
        if(null == that) return +1;

        // Compares the values directly instead of subtracting them; for example, 5 against 9
        // returns -1.
        if (this.value == that.value) return 0;
        return this.value > that.value ? +1 : -1;
    }
}
