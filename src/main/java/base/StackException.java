package base;

/**
 * A failure inside the protocol stack.
 */
public class StackException extends BaseException {

    public StackException(String message) {
        super(message);
    }
}
