package error2;

/**
 * Exception thrown during message validation
 */
public final class ValidationException extends TransportException {


    /**
     * Exception constructor.
     *
     * @param message detail message
     */
    public ValidationException (String message) {
        // Only a message constructor exists, so no cause can be attached.
        super(message);
    }

}
