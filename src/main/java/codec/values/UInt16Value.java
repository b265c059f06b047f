package codec.values;

import app.reflect.ReflectiveBase;

public final class UInt16Value extends ReflectiveBase {

	private final int value;

	public UInt16Value(int value) {
		if (value < 0 || value > 0xFFFF)
			throw new IllegalArgumentException("argument out of range (UINT16)");

		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

}
