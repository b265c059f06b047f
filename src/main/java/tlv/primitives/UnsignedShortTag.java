package tlv.primitives;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * An wrapper for a unsigned <i>short</i> type.
 */
public class UnsignedShortTag extends ReflectiveBase {

	// The fields
	private final int value;
	/**
	 * May be null, and toString then prints "G" in its place.
	 */
	private final ByteValue prefix;

	/**
	 * A default constructor.
	 *
	 * @param prefix the prefix byte.
	 * @param value a new value.
	 */
	public UnsignedShortTag(ByteValue prefix, int value) {
		super();

		// Check the argument
		if (!((value >= 0) && (value <= 65535))) {
			throw new IllegalArgumentException("argument out of range (UINT16)");
		}

		// Set the values
		this.prefix = prefix;
		this.value = value;
	}


	public final int getValue() {
		return value;
	}

	// ++++ Basic ++++

	@Override
	public String toString() {
		// The output is the prefix, then "-", then the 16-bit hex value. For example, a null
		// prefix with 0x0601 gives "G-" followed by that hex.
		StringBuilder sb = new StringBuilder();

		if (prefix == null) {
			sb.append("G");/*NON-NLS*/
		}
		else {
			sb.append(prefix);
		}
		sb.append("-").append(HexUtils.uint16ToHex(value));/*NON-NLS*/
		return sb.toString();
	}
}
