/*
 * TransportException subtype carrying a message, optionally together with the underlying cause.
 */
package app.transport.error;

public final class TimeoutException2 extends TransportException {

    public TimeoutException2(String message) {
        super(message);
    }

    public TimeoutException2(String message, Throwable cause) {
        super(message, cause);
    }
}
