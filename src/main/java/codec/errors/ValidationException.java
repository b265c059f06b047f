/*
 * Final IOFailure subtype with message-only, message-and-cause and cause-only constructors, each
 * passed straight to the superclass.
 */
package codec.errors;

import app.io.IOFailure;

public final class ValidationException extends IOFailure
{
	public ValidationException( final String message )
	{
		super( message );
	}

	public ValidationException( final String message, final Throwable cause )
	{
		super( message, cause );
	}

	public ValidationException( final Throwable cause )
	{
		super( cause );
	}
}
