/*
 * Base for cancellable tasks. call() refuses a concurrent second run, checks for a pending cancel,
 * and then runs the subclass's compute(), rethrowing any RuntimeException from it as ApiException.
 * Whichever way call() exits, it clears the running and cancelled flags, so the same task can be
 * run again. Subclasses call checkCancelled() at points where stopping is acceptable, and
 * reportProgress() to notify the single registered ProgressListener; runtime failures thrown by
 * that listener are swallowed.
 */
package app.task;

import app.exception.CryptoRuntimeException;

import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;

import errors3.ApiException;
import errors3.CancelledException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import task.CancellableTask;
import task.ProgressListener;

public abstract class AbstractTask<T> implements CancellableTask<T> {
    /**
     * Set by cancel() and read by checkCancelled(); reset at the end of every call().
     */
    protected final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * True while call() executes; used to refuse reentrant or concurrent runs.
     */
    protected final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Single listener slot: addListener replaces any earlier listener, and null means progress is
     * not reported.
     */
    protected final AtomicReference<ProgressListener> listener = new AtomicReference<ProgressListener>(null);


    @Override
    public final void addListener(ProgressListener listener) {
        this.listener.set(listener);
    }


    @Override
    public T call()
    throws CsrCauseException, CsrIoException, CsrResponseException, CsrThrowableException, CsrStatusException, InterruptedException, CryptoRuntimeException, ApiException {
        // getAndSet makes the check and the claim one atomic step, so a second concurrent call
        // sees true and fails instead of running compute twice. This IllegalStateException is
        // thrown before the try, so it is not wrapped in ApiException.
        if (running.getAndSet(true)) {
            throw new IllegalStateException("already running");
        }

        try {
            // A cancel() made before this run started aborts here, before compute runs.
            checkCancelled();

            listener.get();

            return compute();
        } catch (RuntimeException e) {
            // Unchecked failures from compute are wrapped, with the original kept as the cause.
            throw new ApiException("internal task error", e);
        } finally {
            running.set(false);
            // Clearing cancelled here means a cancel aimed at this run does not carry over. A
            // cancel that arrives after this line does carry over and aborts the next run at its
            // first check.
            cancelled.set(false);

            listener.get();
        }
    }


    @Override
    public final boolean cancel() {
        // Only raises the flag: a running compute stops when it next reaches checkCancelled.
        // Returns true even when no run is in progress.
        cancelled.set(true);
        return true;
    }


    protected final void checkCancelled() throws CancelledException {
        if (cancelled.get()) {
            throw new CancelledException();
        }
    }


    protected final void reportProgress(int current, int total) {
        // Negative counts are rejected, but current is not checked against total.
        if (current < 0) throw new IllegalArgumentException("argument out of range (>=0)");
        if (total < 0) throw new IllegalArgumentException("argument out of range (>=0)");

        // Read once into a local so a concurrent addListener cannot swap the listener between the
        // null check and the call.
        final ProgressListener progressListener = listener.get();
        if (progressListener == null) return;

        // A listener's runtime exception is swallowed so it cannot abort the task.
        try {
            progressListener.onProgress(current, total);
        } catch (RuntimeException e) {}
    }


    protected abstract T compute() 
    throws CsrCauseException, CsrIoException, CsrResponseException, CsrThrowableException, CsrStatusException, InterruptedException, CryptoRuntimeException, CancelledException;

}
