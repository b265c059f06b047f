package app.status;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * One-byte status value a device reports under tag 0x40.
 */
public final class Status extends ReflectiveBase {

    private final int value;

    public Status(int value) {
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
