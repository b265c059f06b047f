/*
 * Callback for a scan's lifecycle: start, each result, and stop.
 */
package app.scan2;

public interface ResultListener
{
    void onStart();

    void onStop();

    void onResult(ScanResult2 result);
}
