/*
 * Commits the callbacks document on the device and returns null as the task result. The task
 * requires level SEVEN and master mode.
 */
package app.device.command;

import app.device.Uint16;

import app.format.spi.Document;

import engine.Engine;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class ResetTask extends DeviceTask {

    public static final Uint16 REQUIRED_LEVEL = Uint16.SEVEN;


    ResetTask(Engine session) {
        super(session);
    }

    @Override
    protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Document callback = session.getCallbacks();
        // Any script or opcode failure from commit propagates from execute. Null is returned only
        // after commit succeeds.
        callback.commit();
        return null;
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
