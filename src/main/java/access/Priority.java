package access;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * Values are limited to 0..3; shared instances exist for 0..2, so 3 must be constructed.
 */
public final class Priority extends ReflectiveBase {
	
	/**
	 * A pre-allocated 0-value instance.
	 */
	public final static Priority ZERO = new Priority( 0);
	
	/**
	 * A pre-allocated 1-value instance.
	 */
	public final static Priority ONE = new Priority( 1);
	
	/**
	 * A pre-allocated 2-value instance.
	 */
	public final static Priority TWO = new Priority( 2);

	
	/**
	 * The actual value.
	 */
	private final int value;

	
	/**
	 * Constructor.
	 * 
	 * @param data the actual value 
	 */
	public Priority(final int data) {
		/*
		 * The value must lie within 0..3.
		 */
		Preconditions.checkRange( data, 0, 3);
		
		this.value = data;
	}
	

	/**
	 * Returns the underlying data value.
	 */
	public final int getValue() {
		return value;
	}
	
}
