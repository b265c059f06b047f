package app.device.command;

import app.device.Uint16;
import codec.values.DigitString;
import codec.values.SmallCode;
import codec.values.UserId;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class WriteDeviceConfigTask extends DeviceTask {

    public static final Uint16 TYPE = Uint16.TWO;

    private final UserId userId;
    private final DigitString key;
    private final DigitString data;

    WriteDeviceConfigTask(Engine session,
                          UserId userId,
                          DigitString key,
                          DigitString data) {
        super(session);
        // All three values are required, and the user id must be of type CODE_1.
        if (userId == null) throw new IllegalArgumentException("'null' argument");
        if (key == null) throw new IllegalArgumentException("'null' argument");
        if (data == null) throw new IllegalArgumentException("'null' argument");
        if (!SmallCode.CODE_1.equals(userId.getType())) {
            throw new IllegalArgumentException("invalid user id");
        }

        this.userId = userId;
        this.key = key;
        this.data = data;
    }

    @Override
    protected final Object execute() throws RuntimeFailure,
                                            ScriptException,
                                            InvalidOpcodeException,
                                            OpcodeFailureException,
                                            OpcodeIoException,
                                            OpcodeParseException {
        // The write gives no result. Success is the absence of an exception, and execute always
        // returns null.
        session.getSettings().writeConfig(userId, key, data);
        return null;
    }

    /**
     * Needs level TWO and no master mode.
     */
    @Override
    protected final Uint16 requiredLevel() { return TYPE; }

    @Override
    protected final boolean requiresMasterMode() { return false; }
}
