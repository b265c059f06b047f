/*
 * Implements SdkState on top of the reader device and the components built by SdkFactory. Scan
 * requests get a listener from the session factory and go through the synchronized scanWith.
 * scanWith stops any running scan before it registers the new listener and maps driver exceptions
 * to ScanErrorCode values. Device lists and fetches go to the Environment2, and location requests
 * go to the ScanStarter. Several capability checks read the shared BleClient instead of the stored
 * reader. Permission checks and requests log failures and return false, but a null Activity throws
 * IllegalArgumentException.
 */
package sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import api.Blob;
import api.Session;

import app.api2.SessionFactory;
import app.ble2.BleClient;
import app.callback.ReaderCallback;
import app.lock.model.Provider;
import app.sdk.builders.ScheduleBuilderFactory;
import app.scan.executor.ScanStarter;
import app.scan2.ContextualError;
import app.scan2.ResultListener;
import app.scan2.ScanErrorCode;

import device.Credential;
import device.DeviceGeneration;
import device.DeviceModel;
import device.FirmwareVersion;

import device3.ConnectionOptions;
import device3.DeviceConnection;

import engine.Environment2;

import errors.ChannelWriteException;
import errors.ConnectionException;
import errors.ReadTimeoutException;
import errors.WriteException;

import reader.api.ReaderDevice;
import reader.api.ReaderListener;

import sdk.reader.ReaderConnection;
import sdk.reader.ReaderSettings;

import util.permission.BlePermissions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Future;

/**
 * The SDK implementation assembled by {@link SdkFactory}.
 */
final class SdkManager implements SdkState {

    private final SdkConfig contextSource;

    private final ReaderDevice scanner;

    private final Environment2 scanManager;

    private final SessionFactory requestConverter;

    private final ScheduleBuilderFactory settingsStore;

    private final Session locationStore;

    private final ScanStarter requestQueue;

    SdkManager(
            SdkConfig contextSource, ScheduleBuilderFactory settingsStore, ReaderDevice scanner,
            SessionFactory requestConverter, Environment2 scanManager, Session locationStore,
            ScanStarter requestQueue) {
        // Only the config and the reader are null-checked, and the other components are stored as
        // given.
        if (contextSource == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (scanner == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.contextSource = contextSource;
        this.settingsStore = settingsStore;
        this.scanner = scanner;
        this.scanManager = scanManager;
        this.requestConverter = requestConverter;
        this.locationStore = locationStore;
        this.requestQueue = requestQueue;
    }

    @Override
    public final void startScan(ReaderCallback callback) throws ContextualError {
        // A RuntimeException while opening the session or registering its listener is reported as
        // a ContextualError with INTERNAL_ERROR, keeping the original as cause.
        if (callback == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            this.scanWith(this.requestConverter.openSession(callback));
        } catch (RuntimeException e) {
            throw new ContextualError(ScanErrorCode.INTERNAL_ERROR, e.getMessage(), e);
        }
    }

    @Override
    public final boolean isScanning() {
        // Scanning state is the reader's open flag, which scanWith reads to decide whether to stop
        // first.
        return this.scanner.isOpen();
    }

    @Override
    public final List<FirmwareVersion> getDevices(
        DeviceModel model, DeviceGeneration generation) {
        // The array from listEntries is wrapped in a fixed, read-only list, so add, remove or set
        // throws UnsupportedOperationException.
        return Collections.unmodifiableList(Arrays.asList(
                this.scanManager.getOptions().listEntries(model, generation)));
    }

    @Override
    public final Future<DeviceConnection> fetchAsync(Credential credential) {
        // Delegates with ConnectionOptions.DEFAULT, so both fetch methods share the null checks
        // and submit path of fetchAsyncWith.
        return this.fetchAsyncWith(credential, ConnectionOptions.DEFAULT);
    }

    @Override
    public final boolean requestBluetoothConnectPermission(
        Activity activity, int requestCode) {
        if (activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            // Below API level 31 this IllegalStateException is caught just below, so the method
            // logs and returns false. A true result means only that the request was issued, not
            // that it was granted.
            if (Build.VERSION.SDK_INT < 31) {
                throw new IllegalStateException("BLUETOOTH_CONNECT permission not supported in SDK <31");
            }
            BlePermissions.requestPermission(
                    activity, Manifest.permission.BLUETOOTH_CONNECT, requestCode);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "FAILED to request BLUETOOTH_CONNECT permission", e);
            return false;
        }
    }

    @Override
    public final Provider getScanSettings() {
        return this.scanManager.getProvider();
    }

    @Override
    public final app.lock.model.Credential getScanFilters() {
        return this.scanManager.getRegistry();
    }

    @Override
    public final Future<DeviceConnection> fetchAsyncWith(
        Credential credential, ConnectionOptions options) {
        if (credential == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (options == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The Future comes straight from the executor, and this class adds no waiting or
        // cancellation of its own.
        return this.scanManager.submit(credential, options);
    }

    @Override
    public final boolean hasLocationPermission() {
        try {
            final Context context = this.contextSource.getContext();
            // Either location permission is enough, and fine location is checked only when coarse
            // location is not granted.
            return util.permission.BlePermissions.hasPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || util.permission.BlePermissions.hasPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (RuntimeException e) {
            Log.w(TAG, "FAILED to check location permission", e);
            return false;
        }
    }

    @Override
    public final Session getLocationStore() {
        return this.locationStore;
    }

    @Override
    public final String getTimeZoneId() {
        // Reads the default zone at call time; the time-zone source built in SdkFactory is not
        // consulted here.
        return TimeZone.getDefault().getID();
    }

    /**
     * Follows the same flow as startScan but opens the session with openSessionWithConfig, and it
     * also holds the instance lock while the session is opened.
     */
    @Override
    public final synchronized void startScanWithSettings(ResultListener listener)
            throws ContextualError {
        if (listener == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            this.scanWith(this.requestConverter.openSessionWithConfig(listener));
        } catch (RuntimeException e) {
            throw new ContextualError(ScanErrorCode.INTERNAL_ERROR, e.getMessage(), e);
        }
    }

    @Override
    public final boolean isBluetoothEnabled() {
        return this.scanner.isEnabled();
    }

    @Override
    public final boolean isHardwareSupported() {
        return this.scanner.isBusy();
    }

    @Override
    public final boolean requestFineLocationPermission(Activity activity, int requestCode) {
        // A null activity is rejected before the try, so it throws instead of returning false. A
        // RuntimeException from the request is logged and reported as false.
        if (activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            BlePermissions.requestPermission(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION, requestCode);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "FAILED to request ACCESS_FINE_LOCATION permission", e);
            return false;
        }
    }

    @Override
    public final boolean hasBluetoothConnectPermission() {
        try {
            final Context context = this.contextSource.getContext();
            // Below API level 31 the thrown IllegalStateException is caught by the same handler,
            // so the check reports false instead of throwing.
            if (Build.VERSION.SDK_INT < 31) {
                throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");
            }
            return BlePermissions.hasPermission(
                    context, Manifest.permission.BLUETOOTH_CONNECT);
        } catch (RuntimeException e) {
            Log.w(TAG, "FAILED to check BLUETOOTH_CONNECT permission", e);
            return false;
        }
    }

    @Override
    public final boolean isBluetoothSupported() {
        // The answer comes from the shared BleClient, as does isAdapterAvailable with its
        // scan-permission check.
        return BleClient.peekInstance().targetsAndroid10();
    }

    @Override
    public final boolean isAdapterAvailable() {
        return BleClient.peekInstance().hasScanPermission();
    }

    @Override
    public final boolean hasFineLocationPermission() {
        try {
            return BlePermissions.hasPermission(
                    this.contextSource.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (RuntimeException e) {
            Log.w(TAG, "FAILED to check location (fine) permission", e);
            return false;
        }
    }

    @Override
    public final boolean requestCoarseLocationPermission(Activity activity, int requestCode) {
        if (activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            BlePermissions.requestPermission(
                    activity, Manifest.permission.ACCESS_COARSE_LOCATION, requestCode);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "FAILED to request ACCESS_COARSE_LOCATION permission", e);
            return false;
        }
    }

    @Override
    public final Future<ReaderConnection> getLocationAsync(
        Blob nonce, ReaderSettings settings) {
        // Passes the nonce and settings to the ScanStarter without null checks of its own.
        return this.requestQueue.start(nonce, settings);
    }

    @Override
    public final boolean requestBluetoothScanPermission(Activity activity, int requestCode) {
        if (activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            if (Build.VERSION.SDK_INT < 31) {
                throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");
            }
            BlePermissions.requestPermission(
                    activity, Manifest.permission.BLUETOOTH_SCAN, requestCode);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "FAILED to request BLUETOOTH_SCAN permission", e);
            return false;
        }
    }

    @Override
    public final boolean isPlatformServiceEnabled() {
        // Makes the same call as isFeatureAvailable, and both read the shared BleClient from
        // peekInstance() instead of the stored reader.
        return BleClient.peekInstance().targetsAndroid12();
    }

    @Override
    public final boolean hasBluetoothScanPermission() {
        try {
            final Context context = this.contextSource.getContext();
            if (Build.VERSION.SDK_INT < 31) {
                throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");
            }
            return BlePermissions.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
        } catch (RuntimeException e) {
            Log.w(TAG, "FAILED to check BLUETOOTH_SCAN permission", e);
            return false;
        }
    }

    @Override
    public final boolean stopScan() {
        try {
            // Stopping ends the scan and reports whether one was running; failures are logged and
            // reported as false rather than thrown.
            return this.scanner.stopScan();
        } catch (RuntimeException e) {
            Log.w(TAG, "FAILED to stop scan", e);
            return false;
        }
    }

    @Override
    public final boolean isFeatureAvailable() {
        return BleClient.peekInstance().targetsAndroid12();
    }

    @Override
    public final ScheduleBuilderFactory getSettingsStore() {
        return this.settingsStore;
    }

    /**
     * Being synchronized makes stopping a running scan and adding the new listener one step per
     * instance. The boolean from stopScan is ignored.
     */
    private synchronized void scanWith(ReaderListener listener) throws ContextualError {
        if (listener == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (this.isScanning()) {
            this.stopScan();
        }
        // Each listed exception type maps to its own error code. Any other RuntimeException or
        // ConnectionException becomes INTERNAL_ERROR, and the original exception is kept as cause.
        try {
            this.scanner.addListener(listener);
        } catch (ChannelWriteException e) {
            throw new ContextualError(ScanErrorCode.EXCESSIVE_SCANNING, e.getMessage(), e);
        } catch (WriteException e) {
            throw new ContextualError(ScanErrorCode.NOT_PERMITTED, e.getMessage(), e);
        } catch (ReadTimeoutException e) {
            throw new ContextualError(ScanErrorCode.BT_DISABLED, e.getMessage(), e);
        } catch (RuntimeException | ConnectionException e) {
            throw new ContextualError(ScanErrorCode.INTERNAL_ERROR, e.getMessage(), e);
        }
    }

    /**
     * Log tag for every warning this class writes.
     */
    private static final String TAG = "ArgoSdkMgr";
}
