/*
 * CodecException subtype whose only constructor requires both a message and a cause.
 */
package codec.errors;

public final class CipherException extends CodecException
{
	public CipherException( final String message, final Throwable cause )
	{
		super( message, cause );
	}
}
