/*
 * Final CodecException subtype that always wraps a cause, with or without a detail message.
 */
package codec.errors;

public final class KeyDerivationException extends CodecException
{
	public KeyDerivationException( final String message, final Throwable cause )
	{
		super( message, cause );
	}

	public KeyDerivationException( final Throwable cause )
	{
		super( cause );
	}
}
