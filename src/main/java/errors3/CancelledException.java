package errors3;

/**
 * The task saw its cancel flag and stopped.
 */
public class CancelledException extends ApiException {

    public CancelledException() {
        super("task cancelled", null);
    }
}
