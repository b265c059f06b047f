package task.execution;

import error.RuntimeFailure;
import app.error.WifiServiceException;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import java.util.concurrent.Callable;

/**
 * A 'cancellable' operation.
 */
public interface CancellableTask<T> extends Callable<T> {

    /**
     * Narrows Callable.call, which may throw any Exception, to the listed failure types. Callers
     * need only handle these.
     */
    @Override
    /**
     * Initiates the task execution.
     *
     * @return the task result type, if applicable.
     * @throws ScriptException on task execution failures.
     * @throws RuntimeFailure on task execution failures.
     * @throws app.error.WifiServiceException on task execution failures.
     */
    T call() throws RuntimeFailure, WifiServiceException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    /**
     * Sets a progress 'listener' for the task execution.
     *
     * @param listener a 'listener' to associate with the task execution.
     */
    void setListener(ProgressListener listener);

    /**
     * Cancel the task execution.
     *
     * @return true on success.
     */
    boolean cancel();
}
