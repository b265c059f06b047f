/*
 * Wraps an IOException as the cause of a CodecException.
 */
package codec.errors;

import java.io.IOException;

public final class IoFailureException extends CodecException
{
	public IoFailureException( final IOException cause )
	{
		super( cause );
	}
}
