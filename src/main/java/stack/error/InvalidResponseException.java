package stack.error;

/**
 * The peer's response was received but rejected.
 */
public class InvalidResponseException extends ProtocolException {
    public InvalidResponseException(String message) {
        super(message);
    }
}
