/*
 * Reports whether the engine's Session object can be flushed: TRUE when flush succeeds and FALSE
 * when it raises a parse failure. It follows the same pattern as CheckStatusTask but flushes the
 * Session rather than the sink. It declares level SEVEN and does not require master mode.
 */
package app.device.command;

import app.device.Uint16;

import app.format.spi.Session;

import engine.Engine;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class CheckTask extends DeviceTask {

    public static final Uint16 REQUIRED_LEVEL = Uint16.SEVEN;


    CheckTask(Engine session) {
        super(session);
    }

    /**
     * Parse failures become FALSE. Script, opcode and runtime failures from flush propagate out of
     * execute unchanged.
     */
    private Boolean checkState() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException {
        Session temp = session.getSession();
        try {
            temp.flush();
        } catch (OpcodeParseException cte) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException {
        return checkState();
    }

    @Override
    protected final Uint16 requiredLevel() {
        return REQUIRED_LEVEL;
    }

    @Override
    protected final boolean requiresMasterMode() {
        return false;
    }
}
