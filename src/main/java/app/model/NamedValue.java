package app.model;

import app.reflect.ReflectiveBase;
import messages.IntValue;

/**
 * A one-byte value under a text name.
 */
public final class NamedValue extends ReflectiveBase {

    private final String name;

    private final IntValue value;

    public NamedValue(String name, IntValue value) {

        if (name == null)
            throw new IllegalArgumentException("'null' argument");

        if (value == null)
            throw new IllegalArgumentException("'null' argument");

        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final IntValue getValue() {
        return this.value;
    }
}
