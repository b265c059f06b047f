/*
 * A PagedReadTask that takes its page from the cursor's writer page and needs feature level FOUR.
 * Devices below that level are refused by DeviceTask.call with CMD_UNSUPPORTED before
 * readRecordPage is reached.
 */
package app.device.command;

import app.device.Uint16;
import app.format.spi.Cursor2;
import app.format.spi.WriterPage;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class TaskVariantA extends PagedReadTask {

    TaskVariantA(Engine engine) {
        super(engine);
    }

    @Override
    protected final Uint16 requiredLevel() {
        return level;
    }

    /**
     * Static, so the level can be read without an instance, and requiredLevel returns this same
     * value.
     */
    public final static Uint16 level = Uint16.FOUR;

    @Override
    protected final WriterPage readRecordPage(Cursor2 cursor) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return cursor.getWriter();
    }

}
