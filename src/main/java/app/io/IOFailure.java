/*
 * A plain IOException subtype with the four usual constructors, so callers can catch this failure
 * apart from other I/O errors.
 */
package app.io;

import java.io.IOException;

public class IOFailure extends IOException
{
    public IOFailure()
    {
        super();
    }

    public IOFailure(final String message)
    {
        super(message);
    }

    public IOFailure(final String message, final Throwable cause)
    {
        super(message,cause);
    }

    public IOFailure(final Throwable cause)
    {
        super(cause);
    }
}
