/*
 * Immutable 8-bit value, 0 to 255, with readers for its three lowest bits.
 */
package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

public final class PermissionBits extends ReflectiveBase {

	private final int value;

	/**
	 * Example: 5 (binary 101) makes hasBit0 and hasBit2 true and hasBit1 false.
	 */
	public PermissionBits(int value) {
		if (value < 0 || value > 255)
			throw new IllegalArgumentException("argument out of range (UINT8)");

		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	public final boolean hasBit0() {
		final int value = this.value;
		Preconditions.checkRange(0, 0, 31);
		// Mask 1 tests bit 0; hasBit1 and hasBit2 use masks 2 and 4.
		return (value & 1) != 0;
	}

	public final boolean hasBit1() {
		final int value = this.value;
		Preconditions.checkRange(1, 0, 31);
		return (value & 2) != 0;
	}

	public final boolean hasBit2() {
		final int value = this.value;
		Preconditions.checkRange(2, 0, 31);
		return (value & 4) != 0;
	}

}
