/*
 * Holds five boolean flags and a Priority mode, which default to false and Priority.ZERO. The
 * private constructor leaves the nested Builder as the only way to create instances. The builder
 * edits its own private working instance, and build() copies every field into a new object. An
 * instance returned by build() therefore keeps its values when setters are called again on the
 * same builder, so one builder can yield several independent snapshots.
 */
package access;

import app.reflect.ReflectiveBase;

public final class ConfigFlags extends ReflectiveBase {
	
	private boolean flagA = false;

	private boolean flagB = false;
	
	private boolean flagC = false;
	
	private boolean flagD = false;
	
	private boolean flagE = false;
	
	/**
	 * This is the default when setMode is never called, and setMode rejects null, so mode is never
	 * null.
	 */
	private Priority mode = Priority.ZERO;


	/**
	 * Enforces use of the builder pattern.
	 */
	private ConfigFlags() {
	}


	public final boolean getFlagC() {
		return flagC;
	}

	
	public final boolean getFlagB() {
		return flagB;
	}
	
	
	public final Priority getMode() {
		return mode;
	}
	

	public final boolean getFlagA() {
		return flagA;
	}
	
	
	public final boolean getFlagE() {
		return flagE;
	}


	public final boolean getFlagD() {
		return flagD;
	}
	
	
	/*
	 * Creates instances.
	 */
	public final static class Builder {

		private final ConfigFlags flags;


		public Builder() {
			flags = new ConfigFlags();
		}


		public final ConfigFlags build() {
			/*
			 * Make a clean instance.
			 */
			final ConfigFlags flags2 = new ConfigFlags();

			/*
			 * Copy local definitions.
			 */
			if (flags == null) {
				throw new IllegalArgumentException("'null' argument");
			}

			flags2.flagA = flags.flagA;
			flags2.flagB = flags.flagB;
			flags2.flagC = flags.flagC;
			flags2.flagD = flags.flagD;
			flags2.flagE = flags.flagE;
			flags2.mode = flags.mode;

			return flags2;
		}


		/**
		 * Unlike the other flags, flag A can only be switched on: the builder has no call that
		 * sets it back to false.
		 */
		public final Builder enableFlagA() {
			flags.flagA = true;
			return this;
		}


		public final Builder setMode(final Priority flag) {
			if (flag == null) {
				throw new IllegalArgumentException("'null' argument");
			}
			flags.mode = flag;
			return this;
		}


		public final Builder setFlagB(final boolean bool) {
			flags.flagB = bool;
			return this;
		}


		public final Builder setFlagC(final boolean bool) {
			flags.flagC = bool;
			return this;
		}

		
		public final Builder setFlagE(final boolean bool) {
			flags.flagE = bool;
			return this;
		}
		

		public final Builder setFlagD(final boolean bool) {
			flags.flagD = bool;
			return this;
		}
	}

}
