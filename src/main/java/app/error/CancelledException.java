package app.error;

/**
 * The task saw its cancel flag and stopped.
 */
public class CancelledException extends WifiServiceException {

    public CancelledException() {
        super("task cancelled");
    }
}
