package types;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * One-byte type identifier of a descriptor binding; also names the opcode of a failed script step.
 */
public final class TypeId extends ReflectiveBase
{
	private final int value;

	public TypeId (final int value)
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
