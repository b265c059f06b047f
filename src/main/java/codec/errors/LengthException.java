/*
 * Reports a size-limit breach as, for example, "max: 16; got: 20".
 */
package codec.errors;

public final class LengthException extends CodecException
{
	public LengthException( final int max, final int got )
	{
		super( "max: " + max + "; got: " + got );
	}
}
