/*
 * Final IoException that requires both a message and a cause.
 */
package error;

public final class WriteException extends IoException {
    public WriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
