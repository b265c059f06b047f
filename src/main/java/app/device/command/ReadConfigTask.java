/*
 * Renders a request for the given MacAddress through the callbacks document. It returns the engine
 * renderer's toConnectable conversion of the resulting FrameHeader. The address is required at
 * construction, and the task needs level SEVEN and master mode.
 */
package app.device.command;

import access.MacAddress;

import app.device.Uint16;

import app.format.spi.Document;

import engine.Engine;

import error.RuntimeFailure;

import frame.FrameHeader;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class ReadConfigTask extends DeviceTask {

    public static final Uint16 REQUIRED_LEVEL = Uint16.SEVEN;

    private final MacAddress config;

    ReadConfigTask(Engine session, MacAddress config) {
        super(session);
        if (config == null) throw new IllegalArgumentException("'null' argument");
        this.config = config;
    }

    @Override
    protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        // Render and conversion both run inside execute, so a script failure from render
        // propagates out of the task before toConnectable is reached.
        Document callback = session.getCallbacks();
        FrameHeader request = callback.render(config);
        return session.getRenderer().toConnectable(request);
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
