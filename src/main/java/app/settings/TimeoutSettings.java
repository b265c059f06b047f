/*
 * Holds two timeouts, a retry count and a limit, which copyStateFrom copies field by field from
 * another instance.
 */
package app.settings;

import app.copy.CopyableRecord;

public final class TimeoutSettings extends CopyableRecord {

	private int firstTimeout = 1;
	private int secondTimeout = 1;
	private int retryCount = 1;
	private int limit = 3;

	@Override
	protected final void copyStateFrom(CopyableRecord other) {
		// The cast means other must be a TimeoutSettings; any other CopyableRecord throws a
		// ClassCastException.
		final TimeoutSettings config = (TimeoutSettings)other;
		this.firstTimeout = config.firstTimeout;
		this.retryCount = config.retryCount;
		this.secondTimeout = config.secondTimeout;
		this.limit = config.limit;
	}

	public final int getFirstTimeout() {
		return firstTimeout;
	}

	public final int getLimit() {
		return limit;
	}

	public final int getSecondTimeout() {
		return secondTimeout;
	}

	public final void resetFirstTimeout() {
		// Both reset methods set the same 5000 value, so after verify the two timeouts are equal.
		this.firstTimeout = 5000;
	}

	public final void resetSecondTimeout() {
		this.secondTimeout = 5000;
	}

	/**
	 * The field values are placeholders; a context is only built on the 5 s working timeouts.
	 */
	public final void verify() {
		resetFirstTimeout();
		resetSecondTimeout();
	}
}
