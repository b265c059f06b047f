/*
 * Holds read-only connection settings: a timeout, an encryption flag, an optional name and a
 * delay. Callers use DEFAULT or a Builder. build copies the builder's working instance, so later
 * setter calls do not change options that were already built.
 */
package device3;

import app.util.Preconditions;

public class ConnectionOptions {
	
	public static final ConnectionOptions DEFAULT = new ConnectionOptions();
	
	/**
	 * The builder rejects negative values; zero is accepted.
	 */
	private int timeoutMs = 10*1000; //10 secs
	private boolean encrypted = false;

	/**
	 * No builder setter assigns this, so DEFAULT and every built instance keep null and hasName
	 * returns false.
	 */
	private String name = null;
	
	/**
	 * setDelayMs checks the value with Preconditions.checkRange using the bounds 23 and 515 before
	 * storing it.
	 */
	private int delayMs = 23;
	
	private ConnectionOptions() {
	}

	public static class Builder {
		
		private final ConnectionOptions options = new ConnectionOptions();
		
		public Builder() {
		}
		
		public ConnectionOptions build() {
			ConnectionOptions copy = new ConnectionOptions();
			copy.copyFields(this.options);
			return copy;
		}
		
		public Builder setTimeoutMs(int timeoutMs) {
			if (timeoutMs < 0) {
				throw new IllegalArgumentException("argument out of range (>=0)");
			}
			this.options.timeoutMs = timeoutMs;
			return this;
		}

		public Builder setDelayMs(int delayMs) {
			Preconditions.checkRange(delayMs, 23, 515);
			this.options.delayMs = delayMs;
			return this;
		}
		
		public Builder setEncrypted(boolean encrypted) {
			this.options.encrypted = encrypted;
			return this;
		}
	}
	
	private void copyFields(ConnectionOptions options) {
		this.timeoutMs = options.timeoutMs;
		this.encrypted = options.encrypted;
		this.name = options.name;
		this.delayMs = options.delayMs;
	}

	public int getTimeoutMs() {
		return timeoutMs;
	}

	public String getName() {
		return name;
	}

	public int getDelayMs() {
		return delayMs;
	}

	public boolean hasName() {
		return this.name != null;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

}
