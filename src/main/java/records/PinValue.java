package records;

import app.reflect.ReflectiveBase;
import codec.values.DigitCode;
import codec.values.DigitString;
import mode.ModeCode;

/**
 * A PIN entry as PinCodec carries it: the 16-byte user UUID, the mode byte and the PIN digits.
 */
public final class PinValue extends ReflectiveBase {

    public final DigitCode code;
    public final ModeCode mode;
    public final DigitString pin;

    public PinValue(DigitCode code, ModeCode mode, DigitString pin) {
        if (code == null || mode == null || pin == null)
            throw new IllegalArgumentException("'null' argument");

        this.code = code;
        this.mode = mode;
        this.pin = pin;
    }
}
