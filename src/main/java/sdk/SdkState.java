package sdk;

import android.app.Activity;

import api.Blob;
import api.Session;

import app.callback.ReaderCallback;
import app.lock.model.Provider;
import app.sdk.builders.ScheduleBuilderFactory;
import app.scan2.ContextualError;
import app.scan2.ResultListener;

import device.Credential;
import device.DeviceGeneration;
import device.DeviceModel;
import device.FirmwareVersion;

import device3.ConnectionOptions;
import device3.DeviceConnection;

import sdk.reader.ReaderConnection;
import sdk.reader.ReaderSettings;

import java.util.List;
import java.util.concurrent.Future;

/**
 * The SDK as the app sees it (built by SdkFactory, held by ClientHolder).
 */
public interface SdkState {

    /**
     * Scans for gateways (Bluetooth card readers). Lock scans go through startScanWithSettings:
     * one listener may be both kinds, so the two must not share a name.
     */
    void startScan(ReaderCallback callback) throws ContextualError;

    void startScanWithSettings(ResultListener listener) throws ContextualError;

    boolean stopScan();

    boolean isScanning();

    boolean isBluetoothEnabled();

    /**
     * True while no scan runs and the scan permissions are in place.
     */
    boolean isHardwareSupported();

    List<FirmwareVersion> getDevices(DeviceModel model, DeviceGeneration generation);

    Future<DeviceConnection> fetchAsync(Credential credential);

    Future<DeviceConnection> fetchAsyncWith(Credential credential, ConnectionOptions options);

    Future<ReaderConnection> getLocationAsync(Blob nonce, ReaderSettings settings);

    /**
     * The app's own key: its public half.
     */
    Provider getScanSettings();

    /**
     * The app's own user id.
     */
    app.lock.model.Credential getScanFilters();

    Session getLocationStore();

    ScheduleBuilderFactory getSettingsStore();

    String getTimeZoneId();

    /**
     * Both true only on API 31+ with an app that targets 31+.
     */
    boolean isFeatureAvailable();

    boolean isPlatformServiceEnabled();

    /**
     * True on API 29+ with an app that targets 29+: scans need fine location.
     */
    boolean isBluetoothSupported();

    /**
     * True while scanning needs a location grant.
     */
    boolean isAdapterAvailable();

    boolean hasBluetoothScanPermission();

    boolean hasBluetoothConnectPermission();

    boolean hasFineLocationPermission();

    boolean hasLocationPermission();

    boolean requestBluetoothScanPermission(Activity activity, int requestCode);

    boolean requestBluetoothConnectPermission(Activity activity, int requestCode);

    boolean requestFineLocationPermission(Activity activity, int requestCode);

    boolean requestCoarseLocationPermission(Activity activity, int requestCode);
}
