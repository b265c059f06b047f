/*
 * Final IoException whose constructor requires both a message and a cause.
 */
package error;

public final class ReadException extends IoException {
    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
