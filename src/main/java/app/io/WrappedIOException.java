/*
 * Both constructors take a cause, for rethrowing another failure as an IOException.
 */
package app.io;

import java.io.IOException;

public class WrappedIOException extends IOException
{
    public WrappedIOException(final String message, final Throwable cause)
    {
        super(message,cause);
    }

    public WrappedIOException(final Throwable cause)
    {
        super(cause);
    }
}
