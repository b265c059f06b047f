/*
 * Signals an input/output failure as a TransportException; the constructors take no detail, a
 * message, a message with cause, or a cause alone.
 */
package error2;

/**
 * Exception thrown to signal an I/O failure
 */
public final class IoFailureException extends TransportException {


    public IoFailureException () {}

    public IoFailureException (String message) {
        super(message);
    }

    public IoFailureException (String message, Throwable cause) {
        super(message, cause);
    }

    public IoFailureException (Throwable cause) {
        super(cause);
    }
}
