/*
 * Immutable wrapper around a single boolean, set once in the constructor and read back through
 * getValue.
 */
package value;

import app.reflect.ReflectiveBase;

public final class BooleanValue extends ReflectiveBase {

    private final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    // Property accessors

    public final boolean getValue() {
        return value;
    }
}
