/*
 * ProtocolException whose only constructor takes another WrappedIOException as its cause.
 */
package codec.errors;

import app.io.WrappedIOException;

public final class ProtocolStateException extends ProtocolException
{
	public ProtocolStateException( final WrappedIOException cause )
	{
		super( cause );
	}
}
