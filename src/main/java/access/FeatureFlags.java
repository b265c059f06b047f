/*
 * Holds four boolean capability flags built through the nested Builder. The builder edits a
 * private working instance, and build() copies all four fields into a new object, so built
 * instances keep their values when the builder is reused. DEFAULT is created at class load from a
 * builder whose setters were never called.
 */
package access;

import app.reflect.ReflectiveBase;

public final class FeatureFlags extends ReflectiveBase {

	public final static FeatureFlags DEFAULT = new FeatureFlags.Builder().build();
	

	private boolean flagFour = false;

	private boolean flagOne = false;

	private boolean flagThree = false;

	private boolean flagTwo = false;

	private FeatureFlags() {
		/*
		 * Enforces use of the builder pattern.
		 */
	}


	/**
	 * Tells whether any capability flag is present.
	 * 
	 * @return <code>true</code> if any capability flag is present
	 */
	public final boolean hasAnyFlag() {
		// Returns true as soon as one flag is set. For example, a builder given only
		// setFlagThree(true) yields true. Only an all-false instance, such as DEFAULT, yields
		// false.
		return (flagOne || flagTwo || flagThree || flagFour);
	}


	public final boolean getFlagFour() {
		return flagFour;
	}


	public final boolean getFlagOne() {
		return flagOne;
	}


	public final boolean getFlagThree() {
		return flagThree;
	}


	public final boolean getFlagTwo() {
		return flagTwo;
	}


	/**
	 * A builder of {@link FeatureFlags} instances.
	 */
	public final static class Builder {

		private final FeatureFlags flags;


		public Builder() {
			flags = new FeatureFlags();
		}


		public final FeatureFlags build() {
			/*
			 * Make a clean instance.
			 */
			final FeatureFlags flags2 = new FeatureFlags();

			/*
			 * Copy local definitions.
			 */
			if (flags == null) {
				throw new IllegalArgumentException("'null' argument");
			}

			flags2.flagOne = flags.flagOne;
			flags2.flagTwo = flags.flagTwo;
			flags2.flagThree = flags.flagThree;
			flags2.flagFour = flags.flagFour;

			return flags2;
		}


		public final Builder setFlagFour(final boolean value) {
			flags.flagFour = value;
			return this;
		}


		public final Builder setFlagOne(final boolean value) {
			flags.flagOne = value;
			return this;
		}


		public final Builder setFlagThree(final boolean value) {
			flags.flagThree = value;
			return this;
		}


		public final Builder setFlagTwo(final boolean value) {
			flags.flagTwo = value;
			return this;
		}
	}
}
