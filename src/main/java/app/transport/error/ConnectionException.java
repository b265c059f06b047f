/*
 * TransportException subtype that always carries a cause, either alone or with its own message.
 */
package app.transport.error;

public final class ConnectionException extends TransportException {

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectionException(Throwable cause) {
        super(cause);
    }
}
