/*
 * Final CodecException subtype wrapping a cause, optionally preceded by a detail message.
 */
package codec.errors;

public final class ParameterException extends CodecException
{
	public ParameterException( final String message, final Throwable cause )
	{
		super( message, cause );
	}

	public ParameterException( final Throwable cause )
	{
		super( cause );
	}
}
