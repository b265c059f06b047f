/*
 * Checked IOException subclass with the four usual constructor forms; ParseException2,
 * ReadException, WriteException and WrappedIoException extend it.
 */
package error;

import java.io.IOException;

public class IoException extends IOException {
    public IoException() {
        super();
    }

    public IoException(String message) {
        super(message);
    }

    public IoException(String message, Throwable cause) {
        super(message, cause);
    }

    public IoException(Throwable cause) {
        super(cause);
    }
}
