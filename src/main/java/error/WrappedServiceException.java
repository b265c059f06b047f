/*
 * ServiceException whose only constructor takes a WrappedIOException as its cause.
 */
package error;

import app.io.WrappedIOException;

public final class WrappedServiceException extends ServiceException {
    public WrappedServiceException(WrappedIOException cause) {
        super(cause);
    }
}
