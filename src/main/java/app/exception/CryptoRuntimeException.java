/*
 * Crypto failure based on IOFailure, built from either a message or a cause, never both.
 */
package app.exception;

import app.io.IOFailure;

public final class CryptoRuntimeException extends IOFailure
{
    public CryptoRuntimeException(final String desc)
    {
        super(desc);
    }

    public CryptoRuntimeException(final Throwable cause)
    {
        super(cause);
    }
}
