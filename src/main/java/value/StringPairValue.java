/*
 * Immutable pair of two strings, neither of which may be null.
 */
package value;

import app.reflect.ReflectiveBase;

public final class StringPairValue extends ReflectiveBase {

    private final String first;
    private final String second;

    public StringPairValue(String first, String second) {
        // Each part is checked on its own, but both checks throw the same message, so the
        // exception does not say which argument was null.
        if (first == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (second == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.first = first;
        this.second = second;
    }

    // Property accessors

    public final String getSecond() {
        return second;
    }

    public final String getFirst() {
        return first;
    }
}
