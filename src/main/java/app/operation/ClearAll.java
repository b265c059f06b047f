/*
 * An operation that resets the session's configuration when executed and returns null, since it
 * has no result to report.
 */
package app.operation;

import app.scan.executor.ScanSession;
import app.exception2.SessionStateException;
import error3.CommandErrorException;
import error3.CommandIoException;
import error3.CommandResponseException;
import error3.CommandStatusException;
import error3.ErrorCodeException;

final class ClearAll extends Operation {

	ClearAll(final ScanSession session) {
		super(session);
	}

	@Override
	protected final Object execute() throws ErrorCodeException, CommandStatusException, CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		// Any exception from the reset propagates to the caller unchanged.
		session.getConfig()
			.reset();

		return null;
	}
}
