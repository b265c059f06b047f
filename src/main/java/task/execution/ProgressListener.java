package task.execution;

/**
 * Listener for task <i>progress</i> indication.
 *
 * <p/>
 * Use #onProgress(int, int) method to report a progress.
 */
public interface ProgressListener {

    /**
     * Receives progress as two integers whose meaning is left to the reporting task.
     */
    void onProgress(int what, int arg);
}
