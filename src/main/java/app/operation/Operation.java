package app.operation;

import app.exception2.SessionStateException;
import app.scan.executor.ScanSession;
import error3.CommandErrorException;
import error3.CommandIoException;
import error3.CommandResponseException;
import error3.CommandStatusException;
import error3.ErrorCodeException;

/**
 * One gateway command run on a connected scan session.
 */
abstract class Operation {

	protected final ScanSession session;

	Operation(final ScanSession session) {
		if (session == null) throw new IllegalArgumentException("'null' argument");

		this.session = session;
	}

	protected abstract Object execute() throws ErrorCodeException, CommandStatusException, CommandErrorException, CommandIoException, CommandResponseException, SessionStateException;
}
