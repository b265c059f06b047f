package codec.values;

import app.reflect.ReflectiveBase;

/**
 * Immutable unsigned 8-bit value with shared constants OFF (0) and ON (1); the constructor also
 * accepts any other value up to 255.
 */
public final class Toggle extends ReflectiveBase {

	public static final Toggle OFF = new Toggle(0);

	public static final Toggle ON = new Toggle(1);

	private final int value;

	public Toggle(int value) {
		if (value < 0 || value > 255)
			throw new IllegalArgumentException("argument out of range (UINT8)");

		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

}
