package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * Sixteen flag bits in an unsigned 16-bit value.
 */
public final class BitFlags16 extends ReflectiveBase {

	/**
	 * Starts with every bit clear.
	 */
	public static final class Builder {

		private int value = 0;

		public final BitFlags16 build() {
			return new BitFlags16(value);
		}

		private Builder with(int i, boolean v) {
			Preconditions.checkRange(i, 0, 15);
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

	}

	private final int value;

	public BitFlags16(int value) {
		if (value < 0 || value > 0xFFFF)
			throw new IllegalArgumentException("argument out of range (UINT16)");

		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	public final boolean testBit(int i) {
		Preconditions.checkRange(i, 0, 15);
		return (value & 1 << i) != 0;
	}

}
