package access;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * Values are limited to 0..3; shared instances exist for 0..2, so 3 must be constructed.
 */
public final class Grade extends ReflectiveBase {
	
	/**
	 * A pre-allocated 0-value instance.
	 */
	public final static Grade ZERO = new Grade( 0);
	
	/**
	 * A pre-allocated 1-value instance.
	 */
	public final static Grade ONE = new Grade( 1);
	
	/**
	 * A pre-allocated 2-value instance.
	 */
	public final static Grade TWO = new Grade( 2);

	/**
	 * The actual value.
	 */
	private final int value;
	
	
	/**
	 * Constructor.
	 * 
	 * @param data the encoded value 
	 */
	public Grade(final int data) {
		/*
		 * The value must lie within 0..3.
		 */
		Preconditions.checkRange( data, 0, 3);
		
		// The value is stored only after the 0..3 check passes.
		this.value = data;
	}
	

	/**
	 * Returns the underlying data value.
	 */
	public final int getValue() {
		return value;
	}
}
