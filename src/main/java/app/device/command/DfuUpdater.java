package app.device.command;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.firmware.FirmwareUpdateListener;
import app.launcher.NoOpDfuLogListener;
import app.ble.DeviceAddress;
import app.ble.ShortUuid;
import device3.DeviceStateException;
import device3.StatusCode;
import engine.UriListener;
import errors.ConnectionException;
import lombok.SneakyThrows;
import messages.Descriptor;
import reader.api.ControlRequest;
import reader.api.ReaderDevice;
import reader.api.ReaderListener;
import timing.Clock;
import util.concurrent.ReferenceWaiter;

import com.valmerel.droid.argo.sdk.nrf.ArgoNrfDfuService;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import no.nordicsemi.android.dfu.DfuController;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Handles Nordic DFU-based firmware updates for devices over BLE.
 *
 * <p>This implementation:
 * <ul>
 *   <li>Closes the current {@link ReaderDevice} reader if it is open</li>
 *   <li>Waits for an advertisement of the named device carrying the DFU service UUID</li>
 *   <li>Triggers Nordic DFU service via {@link DfuServiceInitiator}</li>
 *   <li>Forwards progress events to the callback</li>
 * </ul>
 *
 * <p>Threading model:
 * <ul>
 *   <li>{@link #onUriReceived(Uri, FirmwareUpdateListener)} blocks and must be
 *       invoked from a background thread</li>
 *   <li>{@link FirmwareUpdateListener} callbacks are dispatched on the main thread</li>
 * </ul>
 */
public final class DfuUpdater implements UriListener {

    /**
     * Short 16-bit UUID used to filter DFU-capable BLE advertisements.
     */
    private static final ShortUuid SERVICE_UUID = ShortUuid.fromUint16(0xFE59);

    /**
     * The handler is bound to the main looper, so listener callbacks run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ReaderDevice connector;
    private final String deviceName;
    private final Context context;
    private final Clock scheduler;

    /**
     * Creates a new Nordic DFU updater for the given reader.
     *
     * @param name                   expected device name of the DFU-capable peripheral
     * @param context               Android context required for DFU service initialization
     * @param connector             BLE reader used to detect the peripheral
     * @param logger            clock used while waiting for scan and progress events
     *
     * @throws IllegalArgumentException if any required dependency is null or invalid
     */
    public DfuUpdater(String name,
                      Context context,
                      ReaderDevice connector,
                      Clock logger) {
        if (name == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (name.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }

        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (connector == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (logger == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        deviceName = name;
        this.context = context;
        this.connector = connector;
        scheduler = logger;
    }

    /**
     * Initiates a Nordic DFU firmware update from the provided ZIP file.
     *
     * <p>This method must be called from a background thread.</p>
     *
     * <p>Execution flow:
     * <ol>
     *   <li>Registers DFU log listener</li>
     *   <li>Closes the current reader (if open)</li>
     *   <li>Registers a reader listener and waits for a matching advertisement</li>
     *   <li>Triggers Nordic DFU service for the found device</li>
     *   <li>Forwards DFU progress events to {@link FirmwareUpdateListener}</li>
     * </ol>
     *
     * <p>If the device cannot be detected in DFU mode within the timeout,
     * the update is aborted.</p>
     *
     * @param uri     URI pointing to the Nordic DFU ZIP package
     * @param progressListener receives DFU progress updates
     *
     * @throws IllegalArgumentException if uri is null
     */
    @SneakyThrows
    @Override
    public final void onUriReceived(Uri uri,
                                    FirmwareUpdateListener progressListener) {
        // The uri is checked before the log listener is registered, so this throw leaves nothing
        // to unregister.
        if (uri == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        NoOpDfuLogListener logListener = new NoOpDfuLogListener();
        final ProgressListener dfuListener = new ProgressListener();

        // This registration is undone in the finally below on every exit from the try.
        DfuServiceListenerHelper.registerLogListener(context, logListener);

        try {
            if (connector.isOpen()) {
                connector.stopScan();
            }
            // This reference is both the result slot and the monitor the listener notifies. The
            // waiter must lock the same object.
            final AtomicReference<DeviceAddress> dfuRef = new AtomicReference<>(null);
            // Stays true until the reader reports onStop. A true value after the wait causes the
            // reader to be closed.
            final AtomicBoolean scanning = new AtomicBoolean(true);

            connector.addListener(new ReaderListener() {

                @Override
                public final void onStop() { scanning.set(false); }

                @Override
                public final void onStart() {}

                @Override
                public final void onEvent(ControlRequest event) {
                    Descriptor listener = event.getListener();
                    DeviceAddress device = event.getDevice();

                    // Only advertisements whose name exactly equals the expected name are
                    // considered.
                    if (!deviceName.equals(listener.getName())) {
                        return;
                    }
                    boolean found = false;

                    ShortUuid[] items = listener.getItems();
                    // An advertisement with no service list never matches.
                    if (items != null) {
                        for (ShortUuid uuid : items) {
                            if (getServiceUuid().equals(uuid)) {
                                found = true;
                                break;
                            }
                        }
                    }

                    if (found) {
                        // Setting and notifying under one lock wakes the waiter with the value
                        // already set. A later match overwrites an earlier one.
                        synchronized (dfuRef) {
                            dfuRef.set(device);
                            dfuRef.notifyAll();
                        }
                    }
                }
            });
            // Waits up to 15000 on the given clock. A null result means no matching advertisement
            // arrived.
            DeviceAddress result = ReferenceWaiter.awaitAndTake(dfuRef, 15000, scheduler, scanning);

            if (scanning.get()) {
                connector.stopScan();
            }
            if (result == null) {
                // A scan timeout is reported as an I/O error that names the device.
                throw new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, "NRF-DFU connect failed for '" + deviceName + "' (scan timeout)");
            }
            String address = result.getAddress().toString();

            // Notification channels exist only from Android O, so the channel is created only
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DfuServiceInitiator.createDfuNotificationChannel(context);
            }
            DfuServiceListenerHelper.registerProgressListener(context, dfuListener);
            // Runs in the foreground with notifications disabled and up to 3 retries. The package
            // is taken from the uri, not from a file path.
            DfuServiceInitiator starter = new DfuServiceInitiator(address)
                                                       .setDeviceName(deviceName)
                                                       .setForeground(true)
                                                       .setNumberOfRetries(3)
                                                       .setDisableNotification(true)
                                                       .setZip(uri, null);

            DfuController controller = starter.start(context, ArgoNrfDfuService.class);

            // Each wait allows up to 10000 without a progress change before the update is aborted.
            while (dfuListener.running.get()) {
                Integer update = ReferenceWaiter.awaitAndTake(dfuListener.progress, 10000, scheduler, dfuListener.running);

                if (update != null) {
                    // Progress is posted to the main thread rather than reported from this
                    // blocking thread.
                    mainHandler.post(() -> reportProgress(progressListener, update));
                } else {
                    // A null result while still running means the progress timed out. A null
                    // result after running is cleared means a terminal callback fired.
                    if (dfuListener.running.get()) {
                        controller.abort();
                        throw new DeviceStateException(StatusCode.FIRMWARE_UPD_GENERIC, "FAILED (progress timeout)");
                    }
                    break;
                }
            }
            // A reported error is checked before completion, so an onError wins over a missing
            // completion.
            DeviceStateException error = dfuListener.error.get();
            if (error != null) {
                throw error;
            }
            // Stopped without completion and without an error, as after an abort.
            if (!dfuListener.completed.get()) {
                throw new DeviceStateException(StatusCode.FIRMWARE_UPD_GENERIC, "FAILED (no details given)");
            }
        } catch (RuntimeException | ConnectionException e) {
            throw new DeviceStateException(StatusCode.FIRMWARE_UPD_INIT_ERROR, "failed to prepare NRF-DFU i/o stack", e);
        } finally {
            DfuServiceListenerHelper.unregisterLogListener(context, logListener);
            DfuServiceListenerHelper.unregisterProgressListener(context, dfuListener);
        }
    }


    /**
     * Internal DFU progress listener that bridges Nordic DFU callbacks
     * to the updater thread.
     *
     * <p>This listener:
     * <ul>
     *   <li>Tracks DFU completion and error state</li>
     *   <li>Stores progress updates for polling by the updater thread</li>
     *   <li>Notifies threads waiting on the progress reference</li>
     * </ul>
     */
    private static final class ProgressListener implements DfuProgressListener {

        /**
         * Every terminal callback clears this flag and then notifies on the progress monitor, so
         * the waiting loop wakes and leaves.
         */
        protected final AtomicBoolean running = new AtomicBoolean(true);
        protected final AtomicBoolean completed = new AtomicBoolean(false);

        protected final AtomicReference<Integer> progress = new AtomicReference<>(null);
        protected final AtomicReference<DeviceStateException> error = new AtomicReference<>(null);

        @Override
        public final void onDeviceConnected(String address) {}

        @Override
        public final void onDeviceConnecting(String address) {}

        @Override
        public final void onDeviceDisconnected(String address) {}

        @Override
        public final void onDeviceDisconnecting(String address) {}

        @Override
        public final void onDfuAborted(String address) {
            running.set(false);
            synchronized (progress) {
                progress.notifyAll(); // dfu aborted
            }
        }

        @Override
        public final void onDfuCompleted(String address) {
            // Completed is set before running is cleared, so a thread that sees running false also
            // sees the completion.
            completed.set(true);
            running.set(false);
            synchronized (progress) {
                progress.notifyAll(); // dfu completed successfully
            }
        }

        @Override
        public final void onDfuProcessStarted(String address) {}

        @Override
        public final void onDfuProcessStarting(String address) {}

        @Override
        public final void onEnablingDfuMode(String address) {}

        @Override
        public final void onError(String address,
                            int error,
                            int errorType,
                            String message) {
            String details = "NRF-DFU failed - et: " + errorType + ", ec: " + error + ", details: " + message;

            DeviceStateException exception = new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, details);

            // The error is stored before running is cleared, for the same reason.
            this.error.set(exception); // dfu failed
            running.set(false);

            synchronized (progress) {
                progress.notifyAll(); // dfu failed - notify waiting thread
            }
        }

        @Override
        public final void onFirmwareValidating(String address) {}

        @Override
        public final void onProgressChanged(String address,
                                      int percent,
                                      float speed,
                                      float avgSpeed,
                                      int currentPart,
                                      int partsTotal) {
            // Only rising percentages are stored. For example, with 40 stored, 40 or 35 is ignored
            // and 41 replaces it.
            Integer oldValue = progress.get();
            if (oldValue != null && percent <= oldValue) {
                return;
            }
            synchronized (progress) {
                progress.set(percent);
                progress.notifyAll(); // dfu progress changed
            }
        }
    }

    /**
     * Reports DFU progress to the callback.
     *
     * @param listener target progress listener
     * @param value percentage value
     */
    private static void reportProgress(FirmwareUpdateListener listener,
                                       Integer value) {
        // Values are percentages, so the total is always 100.
        listener.onProgress(value, 100);
    }

    /**
     * Returns the BLE service UUID used to identify DFU-capable devices.
     */
    private static ShortUuid getServiceUuid() { return SERVICE_UUID; }
}
