package app.wifi.element;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * One-byte key of an access state; 0 to 3 are the keys the access flags hold.
 */
public final class StateCode extends ReflectiveBase {

    public static final StateCode ZERO = new StateCode(0);
    public static final StateCode ONE = new StateCode(1);
    public static final StateCode TWO = new StateCode(2);
    public static final StateCode THREE = new StateCode(3);

    private final int value;

    public StateCode(int value) {
        if (!(value >= 0 && value <= 0xFF)) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return HexUtils.uint8ToHex(value);
    }
}
