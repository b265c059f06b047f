package mode;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * One-byte operating mode code of the controller. The constants follow the declaration order of
 * device.OperatingMode; a decoded code outside them is kept as it is.
 */
public final class ModeCode extends ReflectiveBase {

    public static final ModeCode NORMAL = new ModeCode(0);
    public static final ModeCode PASSAGE_MODE_ON = new ModeCode(1);
    public static final ModeCode PASSAGE_MODE_OFF = new ModeCode(2);
    public static final ModeCode PASSAGE_MODE_TOGGLE = new ModeCode(3);
    public static final ModeCode VIP_MODE_ON = new ModeCode(4);
    public static final ModeCode VIP_MODE_OFF = new ModeCode(5);
    public static final ModeCode VIP_MODE_TOGGLE = new ModeCode(6);

    private final int value;

    public ModeCode(int value) {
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
