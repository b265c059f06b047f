package messages;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * 16-bit notification event id. The user-ID notification codecs fix the pairs 3/7 (RFID users),
 * 4/8 (PIN users) and 9/10 (fingerprint users) as add/duplicate.
 */
public final class EventCode extends ReflectiveBase {

    public static final EventCode WL_CHANGED = new EventCode(1);
    public static final EventCode CFG_CHANGED = new EventCode(2);
    public static final EventCode WL_ADD_RFID = new EventCode(3);
    public static final EventCode WL_ADD_PIN = new EventCode(4);
    public static final EventCode FINGERPRINT_ENROLL_START = new EventCode(5);
    public static final EventCode FINGERPRINT_ENROLL_STEP = new EventCode(6);
    public static final EventCode WL_DUP_RFID = new EventCode(7);
    public static final EventCode WL_DUP_PIN = new EventCode(8);
    public static final EventCode WL_ADD_FINGERPRINT = new EventCode(9);
    public static final EventCode WL_DUP_FINGERPRINT = new EventCode(10);
    public static final EventCode FINGERPRINT_ENROLL_END = new EventCode(11);

    private final int value;

    public EventCode(int value) {
        if (!(value >= 0 && value <= 0xFFFF)) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return HexUtils.uint16ToHex(value);
    }
}
