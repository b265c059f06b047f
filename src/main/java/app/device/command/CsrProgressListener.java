/*
 * Adapter that passes each progress callback's error and step values unchanged to the owning
 * FirmwareUpdateTask's postProgress.
 */
package app.device.command;

import task.ProgressListener;

final class CsrProgressListener implements ProgressListener {

	final FirmwareUpdateTask task;

	CsrProgressListener(FirmwareUpdateTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onProgress(int error, int step) {
		task.postProgress(error, step);
	}
}
