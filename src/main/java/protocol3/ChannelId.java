/*
 * An immutable 16-bit channel identifier, range-checked against 1..65534 at construction. toString
 * prints the value in decimal and in hexadecimal.
 */
package protocol3;

import app.hex.HexUtils;

import app.reflect.ReflectiveBase;

import app.util.Preconditions;

public final class ChannelId extends ReflectiveBase {

    private final int value;

    public ChannelId(int value) {
        super();

        Preconditions.checkRange(value, 1, 65534);

        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        try {
            return "[class=" + ChannelId.class.getSimpleName() + ",value=" + this.value + "(" + HexUtils.uint16ToHex(this.value) + ")" + "]";
        } catch (RuntimeException e) {
            // If the hexadecimal formatting throws a runtime exception, toString falls back to the
            // ReflectiveBase form instead of failing.
            return super.toString();
        }
    }
}
