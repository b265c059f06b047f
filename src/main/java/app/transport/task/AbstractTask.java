/*
 * Base for cancellable tasks: call refuses to run twice at once, runs the subclass's doRun, and
 * rethrows any RuntimeException from it as WifiServiceException. Cancellation is cooperative:
 * cancel only sets a flag, which subclasses poll through checkCancelled between steps. The flags
 * and the listener are held in atomics, so cancel and setListener can be called from other threads
 * while a run is in progress.
 */
package app.transport.task;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.error.CancelledException;
import app.error.WifiServiceException;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import task.execution.CancellableTask;
import task.execution.ProgressListener;

public abstract class AbstractTask<T> implements CancellableTask<T> {

    protected final AtomicBoolean cancelled = new AtomicBoolean(false);
    protected final AtomicBoolean running = new AtomicBoolean(false);
    protected final AtomicReference<ProgressListener> listener = new AtomicReference<>(null);

    protected final void checkCancelled() throws CancelledException {
        if (cancelled.get()) {
            throw new CancelledException();
        }
    }

    /**
     * Both counts must be non-negative. With no listener set the update is dropped.
     */
    protected final void reportProgress(int processed, int total) {
        if (processed < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (total < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        ProgressListener progressListener = listener.get();
        if (progressListener == null) {
            return;
        }
        // Listener exceptions are swallowed so a faulty listener cannot fail the task.
        try {
            progressListener.onProgress(processed, total);
        } catch (RuntimeException ignored) {}
    }

    @Override
    public final void setListener(ProgressListener listener) {
        this.listener.set(listener);
    }

    @Override
    public T call() throws RuntimeFailure, WifiServiceException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        // getAndSet tests and claims the flag in one atomic step, so a second concurrent call gets
        // IllegalStateException instead of running doRun again.
        if (running.getAndSet(true)) {
            throw new IllegalStateException("already running");
        }
        try {
            listener.get();
            return doRun();
        } catch (RuntimeException e) {
            throw new WifiServiceException("internal task error", e);
        } finally {
            // Clearing the cancel flag here stops a cancel from one run aborting the next call. A
            // cancel made before call starts, which still returns true, does reach that run at its
            // first checkCancelled.
            running.set(false);
            cancelled.set(false);
            listener.get();
        }
    }

    @Override
    public final boolean cancel() {
        cancelled.set(true);
        return true;
    }

    protected abstract T doRun() throws RuntimeFailure, WifiServiceException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
}
