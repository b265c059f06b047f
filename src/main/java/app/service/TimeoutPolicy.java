/*
 * Maps each timeout class to a value in milliseconds, with defaults of 1000 for SHORT, 5000 for
 * NORMAL and 20000 for LONG. copyStateFrom copies all three values from another TimeoutPolicy.
 */
package app.service;

import app.copy.CopyableRecord;
import descriptor.Length;

/**
 * Timeout values (in milliseconds) for each timeout class.
 */
public final class TimeoutPolicy extends CopyableRecord {

	private int longTimeout = 20000;
	
	private int normalTimeout = 5000;

	private int shortTimeout = 1000;
	
	
	@Override
	protected final void copyStateFrom(final CopyableRecord record) {
		final TimeoutPolicy settings = (TimeoutPolicy) record;
		this.shortTimeout = settings.shortTimeout;
		this.normalTimeout = settings.normalTimeout;
		this.longTimeout = settings.longTimeout;
	}


	public final int getTimeout(final Length length) {
		if (length == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		switch (length) {
		case SHORT:
			return shortTimeout;
		case NORMAL:
			return normalTimeout;
		case LONG:
			return longTimeout;
		// A class not handled by the cases above lands here and throws instead of falling back to
		// a default.
		default:
			throw new IllegalArgumentException("unsupported timeout class: " + length);
		}
	}
}
