/*
 * Wraps a value in the range 0 to 255 and prints it in hex, in the same way as TemplateId and
 * TemplateType.
 */
package app.protocol.template;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public final class UnsignedByte extends ReflectiveBase
{
	// instances are created on class load but not kept
	static
	{
		// Each of these values lies within 0 to 255, so loading the class does not throw.
		new UnsignedByte (1);
		new UnsignedByte (2);
		new UnsignedByte (3);
		new UnsignedByte (16);
		new UnsignedByte (17);
		new UnsignedByte (18);
		new UnsignedByte (19);
		new UnsignedByte (20);
		new UnsignedByte (21);
	}

	private final int value;

	public UnsignedByte (final int value)
	{
		if (!(value >= 0 && value <= 0xFF))
			throw new IllegalArgumentException ("argument out of range (UINT8)");

		this.value = value;
	}

	public final int getValue ()
	{
		return this.value;
	}

	@Override
	public final String toString ()
	{
		return HexUtils.uint8ToHex (this.value);
	}
}
