package app.scan.executor;

import mapping.ModelMapper;
import sdk.reader.CommandException;
import sdk.reader.ConnectionException;
import session2.SmartCard;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Session with a reader device.
 */
public interface ScanSession {

    /**
     * Stops the session.
     * @throws ConnectionException if stopping the session fails
     */
    void stop() throws ConnectionException;

    /**
     * Returns 'true' if the session is active.
     */
    boolean isActive();

    /**
     * Releases the session.
     */
    void release();

    /**
     * Returns the configuration of this session.
     */
    SmartCard getConfig();

    /**
     * Returns the callbacks bound to this session.
     */
    ModelMapper getCallbacks();

    /**
     * Waits for the result of the specified future.
     *
     * @param future future to wait on
     * @return result value when future succeeds
     */
    <R> R await(Future<R> future) throws CommandException, InterruptedException;


    /**
     * Submits the given operation for execution.
     * @param operation operation to execute
     * @param <R> future value type
     * @return future with value bound to specified operation
     */
    <R> Future<R> submit(Callable<R> operation);
}
