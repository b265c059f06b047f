/*
 * Reports whether the engine's sink can be flushed, as a task run through the shared DeviceTask
 * machinery. execute delegates to checkStatus. A clean flush gives TRUE and a parse failure during
 * flush gives FALSE. Other script and I/O failures propagate to the caller. The task declares
 * level TWO and requires master mode.
 */
package app.device.command;

import app.device.Uint16;

import app.format.spi.Builder;

import engine.Engine;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class CheckStatusTask extends DeviceTask {

    public static final Uint16 REQUIRED_LEVEL = Uint16.TWO;

    CheckStatusTask(Engine session) {
        super(session);
    }

    /**
     * Only OpcodeParseException becomes FALSE. Every other declared exception from flush escapes
     * unchanged, so callers see FALSE only for a parse failure and never for a transport error.
     */
    private Boolean checkStatus() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException {
        Builder builder = session.getSink();
        try {
            builder.flush();
        } catch (OpcodeParseException cte) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException {
        return checkStatus();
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
