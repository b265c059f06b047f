/*
 * Wraps a string checked once in the constructor: it must be non-null, 5 to 128 characters long,
 * and fully matched by VALID_VALUE_PATTERN. Every instance therefore holds a conforming value,
 * which toString and getValue return unchanged.
 */
package app.model;

import app.reflect.ReflectiveBase;
import java.util.regex.Pattern;

public final class Identifier extends ReflectiveBase {

    public static final Pattern VALID_VALUE_PATTERN = Pattern.compile("[\\w-_\\.]*");

    private final String value;

    public Identifier(String value) {

        if (value == null)
            throw new IllegalArgumentException("'null' argument");

        // Length is checked before the pattern, so a value of the wrong length fails with a length
        // message even if its characters are valid.
        if (value.length() < 5)
            throw new IllegalArgumentException("value to short - exp: 5; got: " + value.length());

        if (value.length() > 128)
            throw new IllegalArgumentException("value to long - exp: 128; got: " + value.length());

        if (!VALID_VALUE_PATTERN.matcher(value).matches())
            throw new IllegalArgumentException("invalid characters in value: " + value);

        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }

    public final String getValue() {
        return value;
    }
}
