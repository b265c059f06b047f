/*
 * CryptoException whose cause must be a WrappedIOException, passed on without a message.
 */
package app.exception;

import app.io.WrappedIOException;

public final class WrappedCryptoException extends CryptoException
{
    public WrappedCryptoException(final WrappedIOException cause)
    {
        super(cause);
    }
}
