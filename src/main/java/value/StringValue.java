/*
 * Immutable holder for one string; null is rejected at construction, so getValue never returns
 * null.
 */
package value;

import app.reflect.ReflectiveBase;

public final class StringValue extends ReflectiveBase {

    private final String value;

    public StringValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.value = value;
    }

    // Property accessors

    public final String getValue() {
        return value;
    }
}
