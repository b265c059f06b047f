package errors3;

import app.exception.SecureIoException;

/**
 * A task failed for a reason of its own; the device's refusals and link errors have their own types.
 */
public class ApiException extends SecureIoException {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
