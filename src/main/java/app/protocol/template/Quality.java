/*
 * Wraps a quality value in the range 0 to 255, ordered numerically and printed in decimal.
 */
package app.protocol.template;

import app.reflect.ReflectiveBase;

public final class Quality extends ReflectiveBase implements Comparable <Object>
{
	private final int value;

	public Quality (final int value)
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
	public final int compareTo (final Object object)
	{
		// A null argument passes the cast and sorts below any Quality; any non-Quality object
		// throws ClassCastException.
		final Quality other = (Quality)object;

		if (other == null)
			return 1;
		else
			return Integer.compare (this.value, other.value);
	}

	@Override
	public final String toString ()
	{
		return Integer.toString (this.value);
	}
}
