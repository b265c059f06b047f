/*
 * Deletes a list of card profiles on the device in one BatchDeleteTask run through runCall, and
 * returns null. The task is its own progress listener, forwarding each update to postProgress
 * until the finally block detaches it. An empty list returns before any device access.
 */
package app.device.command;

import app.device.Uint16;
import app.format.spi.Builder;
import app.transport.task.AbstractTask;
import app.transport.task.BatchDeleteTask;
import app.error.WifiServiceException;
import codec.values.CardProfile;
import codec.values.Toggle;
import device3.DeviceStateException;
import device3.StatusCode;
import engine.Engine;
import error.RuntimeFailure;
import app.firmware.FirmwareUpdateListener;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;
import task.execution.ProgressListener;

import java.util.List;

/**
 * Deletes multiple records at once.
 */
final class RecordBatchTask extends ProgressTask implements ProgressListener {

	public static final Uint16 TASK_TYPE = Uint16.TWO;

	private final List<CardProfile> records;

	RecordBatchTask(Engine env, FirmwareUpdateListener callback, List<CardProfile> records) {
		super(env, callback);

		this.records = records;
	}

	@Override
	public final void onProgress(int part, int total) {
		postProgress(part, total);
	}

	@Override
	protected final Object execute() throws RuntimeFailure,
			ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException,
			DeviceStateException {
		return runBatch();
	}

	@Override
	protected final Uint16 requiredLevel() {
		return TASK_TYPE;
	}

	@Override
	protected final boolean requiresMasterMode() {
		return true;
	}

	private Void runBatch() throws RuntimeFailure,
			ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException, DeviceStateException {

		if(records.isEmpty())
			return null;

		Builder tblCtrl = this.session.getSink();
		// Both toggles are null when the session is closed. Otherwise the batch gets ON as its
		// start value and OFF as its abort value.
		Toggle start = this.session.isClosed() ? null : Toggle.ON;
		Toggle abort = this.session.isClosed() ? null : Toggle.OFF;

		AbstractTask<Integer> tx = new BatchDeleteTask(tblCtrl, records, start, abort);
		// Registering this task as listener routes the batch's progress through onProgress to
		// postProgress.
		tx.setListener(this);
		try {
			runCall(tx);
		} catch (WifiServiceException ex) {
			// A WifiServiceException is rewrapped as INTERNAL_ERROR, and other failures are not
			// caught here.
			throw new DeviceStateException(StatusCode.INTERNAL_ERROR, ex.getMessage(), ex);
		} finally {
			tx.setListener(null);
		}

		return null;
	}

}// RecordBatchTask
