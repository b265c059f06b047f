/*
 * Immutable wrapper around an int whose toString renders the value as a hex string through
 * HexUtils.
 */
package messages;

import app.hex.HexUtils;

import app.reflect.ReflectiveBase;

public final class IntValue extends ReflectiveBase {
    static {
        // Builds one instance when the class loads; the instance is not kept.
        new IntValue(0);
    }

    private final int value;

    public IntValue(int value) {
        final Integer uint = value;
        if (uint == null)
            throw new IllegalArgumentException("'null' argument");
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        // The full int is passed to uint8ToHex; this class does not check that it lies in 0..255.
        return HexUtils.uint8ToHex(value);
    }
}
