package app.types;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * One unsigned byte of flags, as the CSR session sends it.
 */
public final class ByteFlag extends ReflectiveBase {

    private final int value;

    public ByteFlag(int value) {
        if (!((value >= 0) && (value <= 255))) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return HexUtils.uint8ToHex(this.value);
    }
}
