/*
 * Adapter for the NRF-DFU transfer that passes each progress call's part and state values to
 * FirmwareUpdateTask.postProgress. The start and finish callbacks do nothing.
 */
package app.device.command;

import app.firmware.FirmwareUpdateListener;

/**
 * Forwards NRF-DFU progress to the firmware update task.
 */
final class NrfProgressListener implements FirmwareUpdateListener {

	final FirmwareUpdateTask task;

	NrfProgressListener(FirmwareUpdateTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onProgress(int part, int state) {
		task.postProgress(part, state);
	}

	@Override
	public final void onStart() {
	}

}
