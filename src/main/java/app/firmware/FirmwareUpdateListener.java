package app.firmware;

/**
 * Hears a long device job (firmware update, record transfer): its start, each step of progress,
 * and its end, which comes whether the job succeeded or not.
 */
public interface FirmwareUpdateListener {

    void onStart();

    void onProgress(int current, int total);

    void onFinish();
}
