/*
 * Immutable unsigned 32-bit value stored in a long and passed through Preconditions.checkUint32
 * before storage, with MIN and MAX constants at 0 and 4294967295.
 */
package values2;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

public final class UInt32 extends ReflectiveBase implements Comparable {

    public static final UInt32         MIN = new UInt32(0L);
    public static final UInt32         MAX = new UInt32(0xFFFFFFFFL);

    /**
     * A long is used because values above 2147483647 do not fit in a signed int.
     */
    private final long value;

    public UInt32(final long value) {
        super();
        Preconditions.checkUint32(value);
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public final int compareTo(final Object obj) {
        // A null argument makes this object compare greater (returns 1), and a non-UInt32 argument
        // throws ClassCastException at the cast. Otherwise the stored longs are compared
        // numerically.
        final UInt32 object = (UInt32) obj;

        if (object == null) {
            return 1;
        }

        return Long.compare(this.value, object.value);
    }

    @Override
    public final String toString() {
        return Long.toString(this.value);
    }
}
