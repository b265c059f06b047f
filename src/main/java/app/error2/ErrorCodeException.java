/*
 * Exception that carries an integer error code next to a message and an optional cause; the
 * message must be non-empty.
 */
package app.error2;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Custom exception class that holds an additional field for the error code.
 */
public class ErrorCodeException extends Exception {
    /**
     * Any int is accepted; the constructors do not check its value.
     */
    private final int errorCode;

    public ErrorCodeException(String message, int errorCode) {
        // checkNotEmpty returns the message for super when it is non-empty and throws otherwise,
        // so a null or empty message fails at construction.
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, int errorCode, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return this.errorCode; }
}
