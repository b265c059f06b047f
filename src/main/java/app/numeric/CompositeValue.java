/*
 * Immutable pair of a 32-bit and an 8-bit unsigned value, ordered by the first value and then by
 * the second.
 */
package app.numeric;

import app.reflect.ReflectiveBase;

public class CompositeValue extends ReflectiveBase implements Comparable {

    /**
     * Only first is checked for null; second is stored as given.
     */
    public CompositeValue(UnsignedInt32 first, UnsignedInt8 second) {

        if (first == null) {
           throw new IllegalArgumentException("'null' argument");
        }
        this.first = first;
        this.second = second;
    }

    public final UnsignedInt32 getFirst() {
        return this.first;
    }

    public final UnsignedInt8 getSecond() {
        return this.second;
    }

    /**
     * Uses the raw Comparable, so the argument is cast to CompositeValue. A null argument sorts
     * this value after it. Example: (5, 1) against (5, 3) has equal first parts, so the second
     * parts decide, and since 1 < 3 the result is -1.
     */
    @Override
    public int compareTo(Object o) {

        CompositeValue item = (CompositeValue)o;

        if (item == null) {
            return +1;
        }

        int result = this.first.compareTo(item.first);

        if (result != 0) {
            return result;
        }

        result = this.second.compareTo(item.second);
        return result;
    }

    private final UnsignedInt32 first;
    private final UnsignedInt8 second;
}
