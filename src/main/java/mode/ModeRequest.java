package mode;

import app.reflect.ReflectiveBase;

import codec.values.DigitCode;
import codec.values.DigitString;

/**
 * Asks the device to open in a mode for the user with the given uuid and pin.
 */
public final class ModeRequest extends ReflectiveBase {

    private final DigitCode uuid;
    private final ModeCode mode;
    private final DigitString pin;

    public ModeRequest(DigitCode uuid, ModeCode mode, DigitString pin) {
        if (uuid == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (mode == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (pin == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.uuid = uuid;
        this.mode = mode;
        this.pin = pin;
    }

    public final DigitCode getUuid() {
        return uuid;
    }

    public final ModeCode getMode() {
        return mode;
    }

    public final DigitString getPin() {
        return pin;
    }
}
