/*
 * Holds a six-byte layer-2 address, refusing null or any other length in the constructor, and
 * formats it as colon-separated hex pairs.
 */
package access;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * OSI layer-2 address.
 */
public final class MacAddress extends ReflectiveBase {

	/**
	 * The actual value.
	 */
	private final ByteString bytes;


	public MacAddress(final ByteString data) {
		if (data == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (data.length() != 6) {  // 6 octects
			throw new IllegalArgumentException("invalid size: " + data.length());
		}
		this.bytes = data;
	}


	/**
	 * Gets the MAC address contents.
	 */
	public final ByteString getBytes() {
		return bytes;
	}


	@Override
	public final String toString() {
		final StringBuilder builder = new StringBuilder();
		// The separator is written before every byte except the first, so six bytes give six hex
		// groups joined by five colons. Each group comes from HexUtils.byteToHex.
		for (int i = 0; i < bytes.length(); i++) {
			if (i > 0) {
				builder.append( ":");
			}
			builder.append( HexUtils.byteToHex( bytes.get( i) ) );
		}

		return builder.toString();
	}
}
