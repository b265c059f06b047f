/*
 * Handshake error subtype that only forwards the message, cause and numeric code to
 * HandshakeException.
 */
package app.errors;

public final class HandshakeTimeoutException extends HandshakeException {

    public HandshakeTimeoutException(final String message,
                                     final Throwable cause,
                                     final int code) {

        super(message, cause, code);
    }
}
