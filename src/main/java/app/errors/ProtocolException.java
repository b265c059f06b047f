/*
 * Root protocol error over CodecException, offering four constructor shapes: none, message,
 * message with cause, and cause.
 */
package app.errors;

import codec.errors.CodecException;

public class ProtocolException extends CodecException {

    public ProtocolException() { }

    public ProtocolException(final String message) {
        super(message);
    }

    public ProtocolException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ProtocolException(final Throwable cause) {
        super(cause);
    }
}
