/*
 * Base checked IOException for handshake, transport, validation and protocol failures, built
 * empty, from a cause, or with message and cause.
 */
package app.exception;

import java.io.IOException;

public class SecureIoException extends IOException
{
    public SecureIoException()
    {
        super();
    }

    public SecureIoException(final String desc, final Throwable cause)
    {
        super(desc, cause);
    }

    public SecureIoException(final Throwable cause)
    {
        super(cause);
    }
}
