/*
 * Immutable min/max pair of Values that must share one Type2; the constructor does not compare the
 * two values' order.
 */
package dpvalue;

import app.reflect.StrictReflectiveBase;

public final class Range extends StrictReflectiveBase {

    private final Value min;
    private final Value max;


    public Range (Value min, Value max) {
        if (min == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (max == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (!min.getType().equals(max.getType())) {
            throw new IllegalArgumentException("value type mismatch");
        }
        this.min = min;
        this.max = max;
    }

    public final Value getMax () {
        return max;
    }

    public final Value getMin () {
        return min;
    }

    /**
     * Taken from min; the constructor guarantees that max has the same type, so either would give
     * the same answer.
     */
    public final Type2 getType () {
        return min.getType();
    }

}   //Range
