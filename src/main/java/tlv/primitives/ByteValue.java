/*
 * An unsigned 8-bit value held as an int in the range 0 to 255. toString renders it through
 * HexUtils.uint8ToHex.
 */
package tlv.primitives;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public class ByteValue extends ReflectiveBase {

	// Public constants
	public static final ByteValue MAX_VALUE = new ByteValue(255);
	
	
	// The fields
	private final int value;
	

	public ByteValue(int value) {
		super();
		
		// Check the argument
		if (!((value >= 0) && (value <= 255))) {
			// Values such as -1 or 256 are rejected, which keeps every instance, including
			// MAX_VALUE, inside the UINT8 range.
			throw new IllegalArgumentException("argument out of range (UINT8)");
		}
		
		// Set the values
		this.value = value;
	}
	
	
	// ++++ Interface ++++

	
	public final int getValue() {
		return value;
	}
	
	
	// ++++ Basic ++++
	
	@Override
	public String toString() {
		return HexUtils.uint8ToHex(value);
	}
}
