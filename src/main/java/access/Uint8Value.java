package access;

import app.reflect.ReflectiveBase;

/**
 * A 8-bit unsigned integer.
 */
public final class Uint8Value extends ReflectiveBase {

	/**
	 * A pre-allocated 0-value instance.
	 */
	public static final Uint8Value ZERO = new Uint8Value( 0);

	/**
	 * A pre-allocated 1-value instance.
	 */
	public static final Uint8Value ONE = new Uint8Value( 1);

	/**
	 * A pre-allocated 2-value instance.
	 */
	public static final Uint8Value TWO = new Uint8Value( 2);

	/**
	 * A pre-allocated 3-value instance.
	 */
	public static final Uint8Value THREE = new Uint8Value( 3);
	
	/**
	 * A pre-allocated 4-value instance.
	 */
	public static final Uint8Value FOUR = new Uint8Value( 4);
	
	/**
	 * A pre-allocated 5-value instance.
	 */
	public static final Uint8Value FIVE = new Uint8Value( 5);
	
	/**
	 * A pre-allocated instance with the maximum UINT8 value.
	 */
	public static final Uint8Value MAX_VALUE = new Uint8Value( 0xFF);


	/**
	 * The actual value.
	 */
	private final int value;


	/**
	 * Accepts 0..255 inclusive; 256 or -1 throws IllegalArgumentException.
	 */
	public Uint8Value(final int data) {
		/*
		 * Always validate the range of a UINT8.
		 */
		if (data < 0 || data > 255) {
			// The shared constants do not stop new instances, so two objects with the same value
			// can be distinct.
			throw new IllegalArgumentException("argument out of range (UINT8)");
		}
		this.value = data;
	}


	/**
	 * Returns the underlying value (0-255).
	 */
	public final int getValue() {
		return value;
	}
}
