package codes;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * One-byte index value, tag 49 on the wire.
 */
public final class IndexCode extends ReflectiveBase {

    private final int value;

    public IndexCode(int value) {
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
