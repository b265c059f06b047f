/*
 * Handshake error subtype that only forwards the message, cause and numeric code to
 * HandshakeException.
 */
package app.errors;

public final class HandshakeAbortException extends HandshakeException {

    public HandshakeAbortException(final String message,
                                   final Throwable cause,
                                   final int code) {

        super(message, cause, code);
    }
}
