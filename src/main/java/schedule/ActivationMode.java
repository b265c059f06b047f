/*
 * Wraps an activation mode number that must lie in [0, 7], checked once at construction. toString
 * renders it through HexUtils.uint8ToHex, and constants cover modes 0 to 2.
 */
package schedule;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;
import app.util.Preconditions;

public final class ActivationMode extends ReflectiveBase {

	/** Creates activation mode
	 * @param value activation mode in range [0, 7]
	 */
	public ActivationMode(final int value) {

		// Out-of-range values fail here, so every instance holds a value from 0 to 7.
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

	public static final ActivationMode MODE_0 = new ActivationMode(0);
	public static final ActivationMode MODE_1 = new ActivationMode(1);
	public static final ActivationMode MODE_2 = new ActivationMode(2);
}
