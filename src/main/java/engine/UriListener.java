/*
 * Declares a callback that receives a Uri together with a firmware update listener.
 */
package engine;

import android.net.Uri;

import app.firmware.FirmwareUpdateListener;

public interface UriListener {

    void onUriReceived(Uri uri, FirmwareUpdateListener success);
}
