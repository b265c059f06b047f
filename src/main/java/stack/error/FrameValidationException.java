package stack.error;

/**
 * A response frame whose header flags and payload disagree.
 */
public class FrameValidationException extends InvalidResponseException {
    public FrameValidationException(String message) {
        super(message);
    }
}
