/*
 * SecureIoException for validation failures, always built with a message and a cause.
 */
package app.exception;

public final class ValidationException extends SecureIoException
{
    public ValidationException(final String desc, final Throwable cause)
    {
        super(desc, cause);
    }
}
