/*
 * An operation that looks up one named Qualifier in the session's configuration and turns it into
 * the caller's result through the session callbacks.
 */
package app.operation;

import app.scan.executor.ScanSession;
import app.exception2.SessionStateException;
import data.model.Qualifier;
import error3.CommandErrorException;
import error3.CommandIoException;
import error3.CommandResponseException;
import error3.CommandStatusException;
import error3.ErrorCodeException;

final class FetchByName extends Operation {

	private final String name;

	FetchByName(final ScanSession session, final String name) {
		super(session);

		// Null and empty names fail at construction, before any session call.
		if (name == null) throw new IllegalArgumentException("'null' argument");
		if (name.length() == 0) throw new IllegalArgumentException("argument has an invalid length");

		this.name = name;
	}

	@Override
	protected final Object execute() throws ErrorCodeException, CommandStatusException, CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		// The local variable named session holds the Qualifier and shadows the field, hence
		// this.session for the callbacks.
		final Qualifier session = this.session.getConfig()
			.select(this.name);

		return this.session.getCallbacks().mapSessionInfo(session);
	}
}
