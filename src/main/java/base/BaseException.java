package base;

/**
 * Unchecked root of the stack's failures: a validator's rejection surfaces as a runtime failure.
 */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
