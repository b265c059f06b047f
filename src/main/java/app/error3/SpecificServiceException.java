/*
 * A final DetailedServiceException that always takes a message, optionally with a cause.
 */
package app.error3;

public final class SpecificServiceException extends DetailedServiceException {

    public SpecificServiceException(String s) {
        super(s);
    }

    public SpecificServiceException(String s, Throwable throwable) {
        super(s, throwable);
    }

}
