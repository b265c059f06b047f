/*
 * Device task that resets the device through the session's handler and returns null. It reports
 * TASK_TYPE (level FOUR) as its required level and requires master mode.
 */
package app.device.command;

import app.device.Uint16;
import app.format.spi.Cursor2;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

/**
 * Resets the device.
 */
final class ResetTask2 extends DeviceTask {

	public static final Uint16 TASK_TYPE = Uint16.FOUR;

	ResetTask2(Engine env) {
		super(env);
	}

	@Override
	protected final Object execute() throws RuntimeFailure,
			ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {

        Cursor2 device = this.session.getHandler();

		// Failures from reset() are not caught here and propagate out of execute() as declared.
		device.reset();

		return null;
	}

	@Override
	protected final Uint16 requiredLevel() {
		return TASK_TYPE;
	}

	@Override
	protected final boolean requiresMasterMode() {
		return true;
	}

}// ResetTask2
