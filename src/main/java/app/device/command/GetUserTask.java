/*
 * Fetches one user record from the device and returns it as a LockConfig. fetchUser passes the
 * wire profile to the callbacks document's transform and converts the result through the engine's
 * storage. Script error 87 becomes a DeviceStateException with CMD_UNSUPPORTED, and other failures
 * propagate. The task requires level SEVEN and master mode.
 */
package app.device.command;

import app.device.Uint16;

import app.format.spi.Document;

import app.lock.model.LockConfig;

import codec.values.CardProfile;

import device3.DeviceStateException;
import device3.StatusCode;

import engine.Engine;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class GetUserTask extends DeviceTask {

    public static final Uint16 REQUIRED_LEVEL = Uint16.SEVEN;


    /**
     * Wire profile that identifies the user to look up. It is required non-null at construction.
     */
    private final CardProfile userId;

    GetUserTask(Engine session, CardProfile userId) {
        super(session);
        if (userId == null) throw new IllegalArgumentException("'null' argument");
        this.userId = userId;
    }

    private LockConfig fetchUser() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException, DeviceStateException {
        Document callbacks = session.getCallbacks();
        CardProfile type;
        try {
            type = callbacks.transform(userId);
        } catch (ScriptException cte) {
            // code 87: the command is not supported by this device
            if (cte.getScript().getCode() == 87) {
                throw new DeviceStateException(StatusCode.CMD_UNSUPPORTED, "device is not a BTR peripheral", cte);
            }
            throw cte;
        }
        // Converts the profile returned by the device rather than the input, so the model reflects
        // the stored data.
        return session.getStorage().toModel(type);
    }

    @Override
    protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException, DeviceStateException {
        return fetchUser();
    }

    @Override
    protected final Uint16 requiredLevel() {
        return REQUIRED_LEVEL;
    }

    @Override
    protected final boolean requiresMasterMode() {
        return true;
    }
}
