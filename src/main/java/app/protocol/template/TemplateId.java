/*
 * Wraps a template identifier in the range 0 to 255, printed in hex; ID_1 and ID_2 are the only
 * IDs the message builders accept.
 */
package app.protocol.template;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public final class TemplateId extends ReflectiveBase
{
	public static final TemplateId ID_1 = new TemplateId (1);
	public static final TemplateId ID_2 = new TemplateId (2);

	private final int value;

	public TemplateId (final int value)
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
