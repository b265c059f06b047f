/*
 * SecureIoException built only by wrapping an underlying IOException as its cause.
 */
package app.exception;

import java.io.IOException;

public final class TransportIoException extends SecureIoException
{
    public TransportIoException(final IOException cause)
    {
        super(cause);
    }
}
