/*
 * Unsigned 8-bit bit field. The constructor takes any raw value from 0 to 255, and the builder
 * makes one from two named booleans, bit 0 (low) and bit 1 (high). isBitSet reads single bits
 * back.
 */
package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

public final class BitMask extends ReflectiveBase {

	public static final class BitMaskBuilder {

		/**
		 * Index 0 is the low bit and index 1 the high bit.
		 */
		private final boolean bits[] = new boolean[2];

		public final BitMask build() {
			// Each set index i adds 1 << i; with both bits set, mask is 1 | 2 = 3.
			int mask = 0;
			for (int i = 0; i < bits.length; ++i) {
				if (bits[i]) {
					Preconditions.checkRange(i, 0, 31);
					mask |= 1 << i;
				}
			}

			return new BitMask(mask);
		}

		public final BitMaskBuilder setHighBit(boolean v) {
			this.bits[1] = v;
			return this;
		}

		public final BitMaskBuilder setLowBit(boolean v) {
			this.bits[0] = v;
			return this;
		}

	}

	private final int value;

	/**
	 * Values outside 0..255 are rejected, so only bits 0 to 7 can ever be set.
	 */
	public BitMask(int value) {
		if (value < 0 || value > 255)
			throw new IllegalArgumentException("argument out of range (UINT8)");

		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	public final boolean isBitSet(int i) {
		// Rejects indexes past the eight bits of an 8-bit value before shifting.
		Preconditions.checkRange(i, 0, 7);
		final int value = this.value;
		Preconditions.checkRange(i, 0, 31);
		return (1 << i & value) != 0;
	}

}
