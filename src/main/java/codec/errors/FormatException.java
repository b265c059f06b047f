/*
 * Final CodecException subtype built from a message, optionally with the underlying cause.
 */
package codec.errors;

public final class FormatException extends CodecException
{
	public FormatException( final String message )
	{
		super( message );
	}

	public FormatException( final String message, final Throwable cause )
	{
		super( message, cause );
	}
}
