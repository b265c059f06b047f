package access;

import app.reflect.ReflectiveBase;

public final class Level extends ReflectiveBase {

	/**
	 * Shared instances exist for 1, 3, 4 and 5; other values must be constructed.
	 */
	public static final Level FOUR = new Level( 4);
	
	public static final Level FIVE = new Level( 5);
	
	public static final Level ONE = new Level( 1);
	
	public static final Level THREE = new Level( 3);

	static {
		new Level( 2);
	}

	/**
	 * The actual value.
	 */
	private final int value;

	
	
	/**
	 * Constructor.
	 * 
	 * @param data the actual value 
	 */
	public Level(final int data) {
		// Accepts 0..255 inclusive.
		if (data < 0 || data > 255) {
			throw new IllegalArgumentException("argument out of range (UINT8)");
		}
		
		this.value = data;
	}


	/**
	 * Returns the underlying data value.
	 */
	public final int getValue() {
		return value;
	}
}
