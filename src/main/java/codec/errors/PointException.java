/*
 * Carries the offending ChannelId both in the message, as "EC: " plus its string form, and through
 * getPoint.
 */
package codec.errors;

import protocol3.ChannelId;

public final class PointException extends CodecException
{
	private final ChannelId point;

	public PointException( final ChannelId point )
	{
		super( "EC: " + point );
		this.point = point;
	}

	public ChannelId getPoint()
	{
		return point;
	}

	public void rethrow() throws PointException
	{
		throw this;
	}
}
