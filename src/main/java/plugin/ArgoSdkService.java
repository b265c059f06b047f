/*
 * A thin wrapper over the ClientHolder singleton. Construction initializes it once with a default
 * SdkConfig, sendRequest opens a connection for a named credential and does a blocking read, and
 * registerListener starts a scan whose results go to a selection listener.
 */
package plugin;

import android.content.Context;
import android.util.Log;

import app.holder2.ClientHolder;
import app.scan2.ContextualError;
import app.scan2.ResultListener;
import app.scan2.ScanResult2;

import sdk.SdkConfig;
import sdk.SdkException;

import device.Credential;
import device.OperatingMode;
import device.error.DeviceException;
import device3.DeviceConnection;
import device3.DeviceStateException;

import device.LockDevice;

import mapping.DeviceMap;

import mappingimpl.HashDeviceMap;

import selection.DeviceSelectionListener;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ArgoSdkService {
    /**
     * Turns each scan result into the LockDevice handed to the listener.
     */
    private final DeviceMap<ScanResult2, LockDevice> cache = new HashDeviceMap();

    public ArgoSdkService(Context context) {
        // Initialization is skipped when ClientHolder is already set up, so several services share
        // one client.
        if (ClientHolder.isInitialized())
            return;

        SdkConfig config = new SdkConfig.Builder(context).build();
        try {
            ClientHolder.initialize(config);
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    public void sendRequest(String name) throws InterruptedException, ExecutionException, DeviceException {
        Credential credential = ClientHolder.getInstance().getSettingsStore().newConfig().createCredential(name);
        // The connection is requested asynchronously, and the get call below blocks until it is
        // ready.
        Future<DeviceConnection> connectionFuture = ClientHolder.getInstance().fetchAsync(credential);
        OperatingMode operatingMode = OperatingMode.NORMAL;

        try {
            // InterruptedException and ExecutionException from get reach the caller; the string
            // read in NORMAL mode is discarded.
            connectionFuture.get().readString(operatingMode);
        } catch (DeviceStateException deviceStateException) {
            // A state error becomes a DeviceException that carries the same status.
            throw new DeviceException(deviceStateException.getStatus());
        }

    }

    public boolean registerListener(DeviceSelectionListener listener) {
        try {
            ClientHolder.getInstance().startScanWithSettings(new ResultListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onResult(ScanResult2 scanResult2) {
                    // A null listener is tolerated for each result, so the scan still runs but its
                    // results are dropped.
                    if (listener != null) {
                        listener.addDevice(cache.get(scanResult2));
                    }
                }
            });
            // True only when the scan started without a ContextualError; otherwise the error is
            // logged and false is returned.
            return true;
        } catch (ContextualError e) {
            Log.w("PluginArgoSdkService", e.getMessage(), e);
        }
        return false;
    }

}
