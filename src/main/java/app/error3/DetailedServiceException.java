/*
 * A ServiceException that must be built with a message, a cause or both. Each argument passes
 * straight to the parent.
 */
package app.error3;

public class DetailedServiceException extends ServiceException {

    public DetailedServiceException(String s) {
        super(s);
    }

    public DetailedServiceException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public DetailedServiceException(Throwable throwable) {
        super(throwable);
    }

}
