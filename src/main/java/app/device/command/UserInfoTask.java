/*
 * Looks up one user's card profile on the session sink and returns it converted by the session
 * storage's toModel. It requires level TWO and master mode, and rejects a null user ID at
 * construction.
 */
package app.device.command;

import app.device.Uint16;
import codec.values.CardProfile;
import codec.values.UserId;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

/**
 * Looks up the card profile of a user.
 */
final class UserInfoTask extends DeviceTask {

	public static final Uint16 TASK_TYPE = Uint16.TWO;

	private final UserId userId;

	UserInfoTask(Engine env, UserId userId) {
		super(env);

		if(userId == null)
			throw new IllegalArgumentException("'null' argument");

		this.userId = userId;
	}

	@Override
	protected final Object execute() throws RuntimeFailure,
			ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {

		// Failures from lookup or toModel are not caught and propagate from execute().
		CardProfile matches = this.session.getSink().lookup(this.userId);
        return this.session.getStorage().toModel(matches);
	}

	@Override
	protected final Uint16 requiredLevel() {
		return TASK_TYPE;
	}

	@Override
	protected final boolean requiresMasterMode() {
		return true;
	}
}
