package app.transport.error;

/**
 * This extends the class of the same simple name in error2, so the superclass must stay
 * fully qualified.
 */
public class TransportException extends error2.TransportException {

    public TransportException() {}

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }
}
