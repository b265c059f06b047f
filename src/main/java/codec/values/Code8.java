package codec.values;

import app.reflect.ReflectiveBase;

/**
 * User ID sub type: one unsigned byte. The constants are the sub types the SDK builds itself;
 * decoded values outside them are kept as they are.
 */
public final class Code8 extends ReflectiveBase {

	public static final Code8 CODE_3 = new Code8(3);

	public static final Code8 CODE_4 = new Code8(4);

	public static final Code8 CODE_5 = new Code8(5);

	public static final Code8 CODE_16 = new Code8(16);

	public static final Code8 CODE_17 = new Code8(17);

	public static final Code8 CODE_19 = new Code8(19);

	public static final Code8 CODE_20 = new Code8(20);

	private final int value;

	public Code8(int value) {
		if (value < 0 || value > 255)
			throw new IllegalArgumentException("argument out of range (UINT8)");

		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

}
