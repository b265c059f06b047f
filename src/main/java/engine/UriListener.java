package engine;

import android.net.Uri;

import update.FirmwareUpdateListener;

/**
 * Receives a Uri together with the listener to report to.
 */
public interface UriListener {

    void onUriReceived(Uri uri, FirmwareUpdateListener success);
}
