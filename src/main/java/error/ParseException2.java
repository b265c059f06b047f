/*
 * Final IoException built from either a message or a cause alone.
 */
package error;

public final class ParseException2 extends IoException {
    public ParseException2(String message) {
        super(message);
    }

    public ParseException2(Throwable cause) {
        super(cause);
    }
}
