/*
 * Final CodecException subtype built from a message with a cause, or from a cause alone.
 */
package codec.errors;

public final class HashException extends CodecException
{
	public HashException( final String message, final Throwable cause )
	{
		super( message, cause );
	}

	public HashException( final Throwable cause )
	{
		super( cause );
	}
}
