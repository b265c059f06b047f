/*
 * Wraps a deactivation mode number in [0, 7], range-checked in the constructor. It prints as hex
 * through HexUtils.uint8ToHex, and NONE holds 0.
 */
package schedule;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;
import app.util.Preconditions;

public final class DeactivationMode extends ReflectiveBase {

	/** Creates deactivation mode
	 * @param value deactivation mode in range [0, 7]
	 */
	public DeactivationMode(final int value) {

		// Rejects values outside 0 to 7 before the field is set.
		Preconditions.checkRange(value, 0, 7);

		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	@Override
	public final String toString() {
		return HexUtils.uint8ToHex(value);
	}

	private final int value;

	public static final DeactivationMode NONE = new DeactivationMode(0);
}
