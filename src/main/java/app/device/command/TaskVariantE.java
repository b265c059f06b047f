/*
 * A PagedUserListTask that takes its page from the cursor's trailer page and needs feature level
 * TWO. Devices below that level are refused by DeviceTask.call with CMD_UNSUPPORTED before
 * readUserPage is reached.
 */
package app.device.command;

import app.device.Uint16;
import app.format.spi.Cursor2;
import app.format.spi.RecordPage;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class TaskVariantE extends PagedUserListTask {

    TaskVariantE(Engine engine) {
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
    public final static Uint16 level = Uint16.TWO;

    @Override
    protected final RecordPage readUserPage(Cursor2 cursor) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return cursor.getTrailerPage();
    }

}
