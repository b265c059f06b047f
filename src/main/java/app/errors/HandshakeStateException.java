/*
 * Handshake error subtype that only forwards the message, cause and numeric code to
 * HandshakeException.
 */
package app.errors;

public final class HandshakeStateException extends HandshakeException {

    public HandshakeStateException(final String message,
                                   final Throwable cause,
                                   final int code) {

        super(message, cause, code);
    }
}
