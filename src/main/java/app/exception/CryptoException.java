/*
 * Checked crypto failure built on WrappedIOException, made from a cause with or without a message.
 */
package app.exception;

import app.io.WrappedIOException;

public class CryptoException extends WrappedIOException
{
    public CryptoException(final String desc, final Throwable cause)
    {
        super(desc, cause);
    }

    public CryptoException(final Throwable cause)
    {
        super(cause);
    }
}
