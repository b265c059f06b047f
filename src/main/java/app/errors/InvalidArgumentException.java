/*
 * Protocol runtime error built from either a message alone or a cause alone.
 */
package app.errors;

public final class InvalidArgumentException extends ProtocolRuntimeException {

    public InvalidArgumentException(final String message) {
        super(message);
    }

    public InvalidArgumentException(final Throwable cause) {
        super(cause);
    }
}
