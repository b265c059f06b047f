/*
 * A base class for one device operation run as a Callable. call first checks the session's
 * results: master mode when requiresMasterMode asks for it, the feature level against
 * requiredLevel, and the cancel flag. It then runs the subclass's execute and turns each checked
 * failure family into a DeviceStateException with a matching StatusCode. Cancellation is
 * cooperative. cancel2 sets the shared flag and cancels the call or request that is currently
 * registered. runCall and runRequest register their job before checking the flag and clear it in
 * finally. sleepTicks and checkCanceled poll the flag. TaskFuture wraps an executor Future so that
 * cancelling it goes through this task's cancellation.
 */
package app.device.command;

import access.Grade;
import app.device.DeviceInfo;
import app.device.Uint16;
import app.error.WifiServiceException;
import app.exception.CryptoRuntimeException;
import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;
import device3.DeviceStateException;
import device3.StatusCode;
import engine.Engine;
import error.RuntimeFailure;
import errors3.ApiException;
import errors3.CancelledException;
import response.ResponseFrame;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;
import task.execution.CancellableTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

abstract class DeviceTask implements Callable<Object> {

    /**
     * {@code true} if this task was canceled; {@code false} otherwise.
     */
    private final AtomicBoolean canceled = new AtomicBoolean(false);

    /**
     * The currently active call executed by the task, or {@code null}.
     */
    private final AtomicReference<CancellableTask<?>> activeCall = new AtomicReference<>(null);

    /**
     * The currently active CSR request executed by the task, or {@code null}.
     */
    private final AtomicReference<task.CancellableTask<?>> activeRequest = new AtomicReference<>(null);

    /**
     * The device context associated with the task.
     */
    final Engine session;


    DeviceTask(Engine session) {
        if (session == null)
            throw new IllegalArgumentException("'null' argument");

        this.session = session;
    }
    
    final class TaskFuture<V> implements Future<V> {
        
        private final Future<V> future;
        
        /**
         * Takes a raw Future, and it is assigned to the typed field without a check.
         */
        TaskFuture(Future future) {
        	if (future == null)
        		throw new IllegalArgumentException("'null' argument");
        	
        	this.future = future;
        }

		@Override
		public final boolean cancel(boolean mayInterruptIfRunning) {
			// The task is told to cancel first, then the future is cancelled without interrupting.
			// The mayInterruptIfRunning argument is ignored, so a running task stops only through
			// the flag and its active job.
			DeviceTask.this.cancel2();
			
			return future.cancel(false);
		}

		@Override
		public final V get() throws InterruptedException, ExecutionException {
			return future.get();
		
		}

		@Override
		public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
			return future.get(timeout, unit);
		}

		@Override
		public final boolean isCancelled() {
			return future.isCancelled();
		}

		@Override
		public final boolean isDone() {
			return future.isDone();
		}
        
    }
    
    /**
     * Cancels a task without going through a TaskFuture.
     */
    static void cancelTask(DeviceTask task) {
    	task.cancel2();
    }
    
    private void cancel2() {
    	// The flag is set before the active slots are read, while runCall and runRequest fill
    	// their slot before reading the flag. Through the atomics, a job that starts at the same
    	// moment as a cancel is either cancelled here or refused by its own flag check.
    	this.canceled.set(true);
		
		CancellableTask<?> call = activeCall.get();
		
		if (call != null)
			call.cancel();
		
		task.CancellableTask<?> request = activeRequest.get();
		
		if (request != null)
			request.cancel();
    }

    @Override
    public Object call() throws DeviceStateException {
        try {
            DeviceInfo tlvInfo = session.getResults();

            // When master mode is required, a system-state mode other than Grade.ONE fails with
            // MASTER_MODE_REQUIRED.
            if ((requiresMasterMode()) && (!Grade.ONE.equals(tlvInfo.getSystemState().getMode())))
                throw new DeviceStateException(StatusCode.MASTER_MODE_REQUIRED, "device not in master mode");

            Uint16 fl1 = tlvInfo.getFeatureLevel();
            Uint16 fl2 = requiredLevel();

            // A device whose feature level compares below requiredLevel() fails with
            // CMD_UNSUPPORTED, and the message shows both levels.
            if (fl1.compareValue(fl2) < 0)
                throw new DeviceStateException(StatusCode.CMD_UNSUPPORTED, "unsupported - device FL: " + fl1 + ", required: " + fl2);

            // A cancel that arrived before execution starts stops the task here, after the device
            // checks.
            if (canceled.get())
                throw new DeviceStateException(StatusCode.IO_INTERRUPTED, "i/o task canceled by user");

            return execute();
        }
        catch (RuntimeException ex) {
            throw new DeviceStateException(StatusCode.INTERNAL_ERROR, "internal i/o execution error", ex);
        }
        catch (RuntimeFailure ex) {
            throw new DeviceStateException(StatusCode.NOT_CONNECTED, ex.getMessage(), ex);
        }
        catch (ScriptException ex) {
            ResponseFrame script = ex.getScript();

            // The status code comes from the renderer when the exception carries a response frame,
            // and is INTERNAL_ERROR when it carries none.
            StatusCode code = ((script == null) ? StatusCode.INTERNAL_ERROR : this.session.getRenderer().toStatusCode(script));

            throw new DeviceStateException(code, ex.getMessage(), ex);
        }
        catch (InvalidOpcodeException ex) {
            throw new DeviceStateException(StatusCode.CMD_INVALID_REQUEST, ex.getMessage(), ex);
        }
        catch (OpcodeFailureException ex) {
            throw new DeviceStateException(StatusCode.CMD_INVALID_RESPONSE, ex.getMessage(), ex);
        }
        catch (OpcodeParseException ex) {
            // A parse failure is reported as CMD_TIMEOUT with the fixed message "timeout".
            throw new DeviceStateException(StatusCode.CMD_TIMEOUT, "timeout", ex);
        }
        catch (OpcodeIoException ex) {
            throw new DeviceStateException(StatusCode.IO_GENERIC, ex.getMessage(), ex);
        }
        catch (OpcodeException ex) {
            // Any other OpcodeException ends up here, after the more specific catches above.
            throw new DeviceStateException(StatusCode.INTERNAL_ERROR, ex.getMessage(), ex);
        }
        catch (InterruptedException ex) {
            throw new DeviceStateException(StatusCode.IO_INTERRUPTED, "interrupted", ex);
        }
    }

    protected abstract Object execute() throws RuntimeFailure, InterruptedException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException, DeviceStateException;

    /**
     * Lets subclasses stop between steps of execute once a cancel has been requested.
     */
    final void checkCanceled() throws DeviceStateException {
        if (this.canceled.get())
            throw new DeviceStateException(StatusCode.IO_INTERRUPTED, "i/o task canceled by user");
    }

    final <T> T runRequest(task.CancellableTask<T> request) throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException, InterruptedException, CryptoRuntimeException, ApiException, DeviceStateException {
        if (request == null)
            throw new IllegalArgumentException("'null' argument");

        // Registered before the flag check, so that a concurrent cancel2 can reach this request.
        this.activeRequest.set(request);

        if (this.canceled.get())
            throw new DeviceStateException(StatusCode.IO_INTERRUPTED, "i/o task canceled by user");

        try {
            return request.call();
        }
        catch (CancelledException ex) {
            throw new DeviceStateException(StatusCode.IO_INTERRUPTED, "i/o task canceled by user", ex);
        }
        finally {
            // Cleared in finally, so a later cancel does not touch a finished request.
            this.activeRequest.set(null);
        }
    }

    final <T> T runCall(CancellableTask<T> job) throws RuntimeFailure, WifiServiceException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException, DeviceStateException {
        if (job == null)
            throw new IllegalArgumentException("'null' argument");

        // Same register-then-check order as runRequest, applied to the call slot.
        this.activeCall.set(job);

        if (this.canceled.get())
            throw new DeviceStateException(StatusCode.IO_INTERRUPTED, "i/o task canceled by user");

        try {
            return job.call();
        }
        catch (app.error.CancelledException ex) {
            // The job saw the cancel flag; the simple name is taken by the request-side exception.
            throw new DeviceStateException(StatusCode.IO_INTERRUPTED, "i/o task canceled by user", ex);
        }
        finally {
            // Cleared whether the job returns or throws.
            this.activeCall.set(null);
        }
    }

    /**
     * Sleeps in 10 ms steps, checking for cancellation before each step.
     */
    final void sleepTicks(int ms) throws InterruptedException, DeviceStateException {
        // Integer division rounds down. For example, 25 ms gives 2 ticks and 20 ms of sleep, and
        // anything under 10 ms sleeps not at all and skips the cancel check.
        int ticks = (ms / 10);

        for (int index = 0 ;index < ticks;++index) {
            if (this.canceled.get())
                throw new DeviceStateException(StatusCode.IO_INTERRUPTED, "i/o task canceled by user");

            Thread.sleep(10);
        }
    }

    /**
     * call compares the device's feature level against this value.
     */
    protected abstract Uint16 requiredLevel();

    /**
     * When this returns true, call demands Grade.ONE mode before running.
     */
    protected abstract boolean requiresMasterMode();

}
