/*
 * An operation that removes one named entry from the session's configuration and returns null.
 */
package app.operation;

import app.scan.executor.ScanSession;
import app.exception2.SessionStateException;
import error3.CommandErrorException;
import error3.CommandIoException;
import error3.CommandResponseException;
import error3.CommandStatusException;
import error3.ErrorCodeException;

final class DeleteByName extends Operation {

	private final String name;

	DeleteByName(final ScanSession session, final String name) {
		super(session);

		// Null and empty names are refused at construction, so execute always passes a non-empty
		// name to delete.
		if (name == null) throw new IllegalArgumentException("'null' argument");
		if (name.length() == 0) throw new IllegalArgumentException("argument has an invalid length");

		this.name = name;
	}

	@Override
	protected final Object execute() throws ErrorCodeException, CommandStatusException, CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		session.getConfig()
			.delete(name);

		// Null tells the caller there is no result to map.
		return null;
	}
}
