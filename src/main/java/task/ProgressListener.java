/*
 * Callback that receives a progress count together with the total it is measured against.
 */
package task;

public interface ProgressListener {

    void onProgress(final int progress, final int total);
}
