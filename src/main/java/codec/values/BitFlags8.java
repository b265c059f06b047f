package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * Eight flag bits in one unsigned byte.
 */
public final class BitFlags8 extends ReflectiveBase {

	/**
	 * Starts with every bit clear.
	 */
	public static final class Builder {

		private int value = 0;

		public final BitFlags8 build() {
			return new BitFlags8(value);
		}

		private Builder with(int i, boolean v) {
			Preconditions.checkRange(i, 0, 7);
			value = v ? value | 1 << i : value & ~(1 << i);
			return this;
		}

		public final Builder withBit0(boolean v) {
			return with(0, v);
		}

		public final Builder withBit1(boolean v) {
			return with(1, v);
		}

		public final Builder withBit2(boolean v) {
			return with(2, v);
		}

		public final Builder withBit3(boolean v) {
			return with(3, v);
		}

		public final Builder withBit4(boolean v) {
			return with(4, v);
		}

		public final Builder withBit5(boolean v) {
			return with(5, v);
		}

		public final Builder withBit6(boolean v) {
			return with(6, v);
		}

	}

	private final int value;

	public BitFlags8(int value) {
		if (value < 0 || value > 255)
			throw new IllegalArgumentException("argument out of range (UINT8)");

		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	public final boolean testBit(int i) {
		Preconditions.checkRange(i, 0, 7);
		return (value & 1 << i) != 0;
	}

	public final boolean isBit0() {
		return testBit(0);
	}

	public final boolean isBit1() {
		return testBit(1);
	}

	public final boolean isBit2() {
		return testBit(2);
	}

	public final boolean isBit3() {
		return testBit(3);
	}

}
