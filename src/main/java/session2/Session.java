package session2;

import app.soldatix.SoldaTixSession;
import app.result.Operation;
import error3.CommandErrorException;
import error3.CommandIoException;
import error3.CommandResponseException;
import error3.CommandStatusException;
import error3.ErrorCodeException;
import app.exception2.SessionStateException;
import session3.Connection;

/**
 * execute returns the operation's output type O for input I. It can fail with command, I/O or
 * session-state errors.
 */
public interface Session {
	SoldaTixSession getChannel();
	<I, O> O execute(Operation<I, O> operation, I input) throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException;
	Connection getContext();
}
