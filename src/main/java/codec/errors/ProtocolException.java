/*
 * Non-final WrappedIOException subtype built from a cause, optionally with a message;
 * ProtocolStateException extends it.
 */
package codec.errors;

import app.io.WrappedIOException;

public class ProtocolException extends WrappedIOException
{
	public ProtocolException( final String message, final Throwable cause )
	{
		super( message, cause );
	}

	public ProtocolException( final Throwable cause )
	{
		super( cause );
	}
}
