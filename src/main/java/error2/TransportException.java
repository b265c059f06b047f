package error2;

import java.io.IOException;

/**
 * Exception thrown when there is a failure during transport
 */
public class TransportException extends IOException {

    
    /**
     * Extends IOException, so this type and every subclass are checked exceptions that must be
     * declared or caught.
     */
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
