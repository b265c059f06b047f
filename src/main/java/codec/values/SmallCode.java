package codec.values;

import app.reflect.ReflectiveBase;

/**
 * User ID type, 0 to 5; UserId.UserIdBuilder switches on the value and rejects the rest.
 */
public final class SmallCode extends ReflectiveBase {

	public static final SmallCode CODE_0 = new SmallCode(0);

	public static final SmallCode CODE_1 = new SmallCode(1);

	public static final SmallCode CODE_2 = new SmallCode(2);

	public static final SmallCode CODE_3 = new SmallCode(3);

	public static final SmallCode CODE_4 = new SmallCode(4);

	public static final SmallCode CODE_5 = new SmallCode(5);

	private final int value;

	public SmallCode(int value) {
		if (value < 0 || value > 255)
			throw new IllegalArgumentException("argument out of range (UINT8)");

		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

}
