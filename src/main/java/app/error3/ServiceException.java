/*
 * Base of this package's service errors. It extends TransportException and forwards each
 * constructor form to it: none, message, message with cause, and cause alone.
 */
package app.error3;

import app.transport.error.TransportException;

public class ServiceException extends TransportException {

    public ServiceException() {
        super();
    }

    public ServiceException(String s) {
        super(s);
    }

    public ServiceException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public ServiceException(Throwable throwable) {
        super(throwable);
    }

}
