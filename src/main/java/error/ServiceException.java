/*
 * Extends WrappedIOException, a different type from this package's WrappedIoException, and always
 * takes a cause.
 */
package error;

import app.io.WrappedIOException;

public class ServiceException extends WrappedIOException {
    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
