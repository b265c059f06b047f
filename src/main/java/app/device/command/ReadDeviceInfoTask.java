package app.device.command;

import app.device.Uint16;
import codec.values.CardOptions;
import codec.values.SmallCode;
import codec.values.UserId;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class ReadDeviceInfoTask extends DeviceTask {

    public static final Uint16 TYPE = Uint16.ZERO;

    private final UserId userId;

    ReadDeviceInfoTask(Engine session, UserId userId) {
        super(session);
        if (userId == null) throw new IllegalArgumentException("'null' argument");
        // Only user ids of type CODE_1 are accepted. Other types fail here, at construction, so
        // execute never sees them.
        if (!SmallCode.CODE_1.equals(userId.getType())) {
            throw new IllegalArgumentException("invalid user id");
        }
        this.userId = userId;
    }

    @Override
    protected final Object execute() throws RuntimeFailure,
                                            ScriptException,
                                            InvalidOpcodeException,
                                            OpcodeFailureException,
                                            OpcodeIoException,
                                            OpcodeParseException {
        // Reads the card options for this user and returns them mapped to device info. Nothing is
        // written.
        CardOptions options = session.getSettings().readOptions(userId);
        return session.getStorage().toRequestType(options);
    }

    @Override
    protected final Uint16 requiredLevel() { return TYPE; }

    /**
     * Needs level ZERO and no master mode.
     */
    @Override
    protected final boolean requiresMasterMode() { return false; }
}
