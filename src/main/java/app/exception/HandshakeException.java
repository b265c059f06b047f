/*
 * SecureIoException for handshake failures, always built with a message and a cause.
 */
package app.exception;

public final class HandshakeException extends SecureIoException
{
    public HandshakeException(final String desc, final Throwable cause)
    {
        super(desc, cause);
    }
}
