package error2;

/**
 * Exception thrown when some length differs from the expected one
 *
 */
public final class LengthMismatchException extends CodecException {


    /**
     * Constructor for 'mismatch' failure
     *
     * @param expected expected size
     * @param actual actual size
     */
    public LengthMismatchException (int expected, int actual) {
        // The empty prefix gives a message like "exp: 4; got: 2" for expected 4 and actual 2.
        this("", expected, actual);
    }


    /**
     * Constructor with detail message
     *
     * @param message detail message (may be empty)
     */
    public LengthMismatchException (String message) {
        super(message);
    }

    /**
     * Constructor for 'mismatch' failure with detail message
     *
     * @param msg detail message (may be empty)
     * @param expected expected size
     * @param actual actual size
     */
    public LengthMismatchException(String msg, int expected, int actual) {
        // No separator is inserted, so msg "hdr " gives "hdr exp: 4; got: 2"; callers supply their
        // own trailing space.
        this(msg + "exp: " + expected + "; got: " + actual);
    }

    public LengthMismatchException (String message, Throwable cause) {
        super(message, cause);
    }
}
