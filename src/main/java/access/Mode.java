package access;

import app.reflect.ReflectiveBase;

/**
 * UINT8 value with shared instances for 0, 1 and 2.
 */
public final class Mode extends ReflectiveBase {
	
	/**
	 * A pre-allocated 1-value instance.
	 */
	public final static Mode ONE = new Mode( 1);
	
	/**
	 * A pre-allocated 2-value instance.
	 */
	public final static Mode TWO = new Mode( 2);
	
	/**
	 * A pre-allocated 0-value instance.
	 */
	public final static Mode ZERO = new Mode( 0);


	/**
	 * The actual value.
	 */
	private final int value;

	
	/**
	 * Constructor.
	 * 
	 * @param data the actual value 
	 */
	public Mode(final int data) {
		/*
		 * Always validate the range of a UINT8.
		 */
		if (data < 0 || data > 255) {
			// Any value outside 0..255 is rejected, in the same way as Uint8Value.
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
