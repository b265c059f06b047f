package app.types;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * An unsigned 32-bit value held in a long, 4 bytes on the wire.
 */
public final class UnsignedLong extends ReflectiveBase {

    private final long value;

    public UnsignedLong(long value) {
        Preconditions.checkUint32(value);
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return HexUtils.uint32ToHex(this.value);
    }
}
