package access;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * A code made of a prefix and a suffix part.
 */
public final class DeviceCode extends ReflectiveBase {

	/**
	 * The code text.
	 */
	private final String code;


	/**
	 * Constructor.
	 * 
	 * @param text the code text
	 * 
	 * @throws IllegalArgumentException if the argument is invalid
	 */
	public DeviceCode(final String text) {
		// The text must pass the length-8 check before it is stored.
		Preconditions.checkStringLength( text, 8);

		this.code = text;
	}


	/**
	 * Returns the prefix part of a code.
	 */
	public static String getPrefix(final DeviceCode code) {
		if (code == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Example: "ABCDEFGH" gives prefix "ABCDE" and suffix "FGH".
		return code.code.substring( 0, 5);
	}


	/**
	 * Returns the suffix part of a code.
	 */
	public static String getSuffix(final DeviceCode code) {
		if (code == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// The suffix needs at least 8 characters, or substring throws
		// StringIndexOutOfBoundsException.
		return code.code.substring( 5, 8);
	}


	/**
	 * Returns the text representation of this code.
	 */
	public final String getCode() {
		return code;
	}
}
