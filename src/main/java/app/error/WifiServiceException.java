package app.error;

/**
 * A transfer task failed: the device answered with something it did not expect, or the task broke.
 */
public class WifiServiceException extends Exception {

    public WifiServiceException(String message) {
        super(message);
    }

    public WifiServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
