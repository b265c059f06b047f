/*
 * Wraps a template type byte in the range 0 to 255 and prints it in hex; the constants cover
 * values 0 to 4, and both message builders require a type before they build.
 */
package app.protocol.template;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public final class TemplateType extends ReflectiveBase
{
	public static final TemplateType ZERO = new TemplateType (0x00);
	public static final TemplateType ONE = new TemplateType (0x01);
	public static final TemplateType TWO = new TemplateType (0x02);
	public static final TemplateType THREE = new TemplateType (0x03);
	public static final TemplateType FOUR = new TemplateType (0x04);

	private final int value;

	/**
	 * Any other value in range can be built directly with this constructor.
	 */
	public TemplateType (final int value)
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
