/*
 * Pairs a type byte with a Quality; the constructor accepts null for either, and hasType and
 * hasQuality report which are present.
 */
package app.protocol.template;

import app.reflect.ReflectiveBase;
import tlv.primitives.UnsignedByte;

public final class Envelope extends ReflectiveBase
{
	private final UnsignedByte type;
	private final Quality quality;

	public
	Envelope
	(final UnsignedByte type, final Quality quality)
	{
		// No checks are made here, so getters may return null.
		this.type = type;
		this.quality = quality;
	}

	public final UnsignedByte
	getType ()
	{
		return this.type;
	}

	public final Quality
	getQuality ()
	{
		return this.quality;
	}

	public final boolean
	hasType ()
	{
		return this.type != null;
	}

	public final boolean
	hasQuality ()
	{
		return this.quality != null;
	}
}
