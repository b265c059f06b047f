/*
 * Immutable set of six optional non-negative int limits, each read through its own getter and has
 * method. The builder starts every slot at -1, meaning not set, and each setLimit call overwrites
 * one slot with a value of zero or more. build passes the array to the private constructor, which
 * checks it and stores a copy.
 */
package codec.values;

import app.reflect.StrictReflectiveBase;
import app.util.Preconditions;
import java.util.Arrays;

public final class Limits extends StrictReflectiveBase {

	public static final class LimitsBuilder {

		/**
		 * Slot n backs setLimitn, getLimitn and hasLimitn.
		 */
		private final int limits[] = new int[6];

		public LimitsBuilder() {
			// -1 marks a limit as not set
			Arrays.fill(limits, -1);
		}

		/**
		 * The constructor clones the array, so setting more limits on this builder afterwards
		 * leaves built instances unchanged.
		 */
		public final Limits build() {
			return new Limits(limits);
		}

		/**
		 * Negative values are rejected, so -1 stays the only way to mark "not set". Once a slot is
		 * set, it cannot be returned to "not set" on the same builder.
		 */
		public final LimitsBuilder setLimit0(int v) {
			if (v < 0)
				throw new IllegalArgumentException("argument out of range (>=0)");
			limits[0] = v;
			return this;
		}

		public final LimitsBuilder setLimit1(int v) {
			if (v < 0)
				throw new IllegalArgumentException("argument out of range (>=0)");
			limits[1] = v;
			return this;
		}

		public final LimitsBuilder setLimit2(int v) {
			if (v < 0)
				throw new IllegalArgumentException("argument out of range (>=0)");
			limits[2] = v;
			return this;
		}

		public final LimitsBuilder setLimit3(int v) {
			if (v < 0)
				throw new IllegalArgumentException("argument out of range (>=0)");
			limits[3] = v;
			return this;
		}

		public final LimitsBuilder setLimit4(int v) {
			if (v < 0)
				throw new IllegalArgumentException("argument out of range (>=0)");
			limits[4] = v;
			return this;
		}

		public final LimitsBuilder setLimit5(int v) {
			if (v < 0)
				throw new IllegalArgumentException("argument out of range (>=0)");
			limits[5] = v;
			return this;
		}

	}

	private final int limits[];

	/**
	 * Every call goes through Preconditions.checkSixInts before the clone, and only then is
	 * anything stored.
	 */
	private Limits(int limits[]) {
		Preconditions.checkSixInts(limits);
		this.limits = limits.clone();
	}

	/**
	 * Returns -1 when the limit was never set; check hasLimit0 before using the value as a real
	 * limit.
	 */
	public final int getLimit0() {
		return limits[0];
	}

	public final int getLimit1() {
		return limits[1];
	}

	public final int getLimit2() {
		return limits[2];
	}

	public final int getLimit3() {
		return limits[3];
	}

	public final int getLimit4() {
		return limits[4];
	}

	public final int getLimit5() {
		return limits[5];
	}

	/**
	 * A set limit is never negative, so any value of zero or more means it was set. Example:
	 * setLimit0(0) makes this true and getLimit0 return 0.
	 */
	public final boolean hasLimit0() {
		return limits[0] >= 0;
	}

	public final boolean hasLimit1() {
		return limits[1] >= 0;
	}

	public final boolean hasLimit2() {
		return limits[2] >= 0;
	}

	public final boolean hasLimit3() {
		return limits[3] >= 0;
	}

	public final boolean hasLimit4() {
		return limits[4] >= 0;
	}

	public final boolean hasLimit5() {
		return limits[5] >= 0;
	}

}
