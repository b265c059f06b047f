/*
 * Keeps one Bluetooth LE GATT link to the device named in ConnectionSettings and exposes it as a
 * ReaderCommand. open() runs a blocking sequence: connect, an optional MTU request, an optional
 * cache refresh, service discovery, then notification setup. Each step waits on the shared
 * GattResponseWaiter for its callback, and certain failures are retried until the retry Timeout
 * expires. The state reference gates the accessors, and closeGatt() tears the link down for
 * close(), for lost-link detection and for failed attempts. Outgoing bytes go through
 * CharacteristicWriter as MTU-sized characteristic writes, while incoming notifications are
 * delivered into writeQueue or into a PacketQueue.
 */
package ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Pair;

import app.ble.AddressKind;
import app.ble.BleUuids;
import app.ble.ConnectionSettings;
import app.ble.DeviceAddress;
import app.ble.GattTransport;
import app.ble.MacAddress;
import app.ble.PhyType;
import app.ble.ShortUuid;
import app.ble.UuidSet;
import app.ble2.ScanSettings2;
import app.buffer.ByteBuffer2;
import app.codec9.Encoder;
import app.gl.TextureConstants;
import app.hex.HexUtils;
import app.radio.PhyFlagsConverter;
import app.zones.ZoneObserver;
import buffer.BufferQueueStream;
import buffer2.ArrayReader;
import codec.bytes.ByteString;
import error2.TransportException;
import errors.ErrorCodeException;
import errors.FrameIoException;
import errors.ProtocolStateError;
import errors.ReadTimeoutException;
import app.gatt.GattResponse;
import app.zones.ZoneListener;
import reader.api.ReaderCommand;
import timing.Clock;
import timing.Timeout;
import timing.TimeoutFactory;
import transport.Endpoint;
import util.permission.BroadcastReceiverBase;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class GattConnection implements ReaderCommand {

    /**
     * Lifecycle of the link: open() moves DISCONNECTED to CONNECTING to CONNECTED, and closeGatt()
     * passes through DISCONNECTING back to DISCONNECTED. The watchdog reads DISCONNECTING to avoid
     * injecting a disconnect while teardown runs.
     */
    private enum ConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }

    /**
     * Fallback local address that open() uses when the adapter address cannot be read or parsed.
     */
    private static final DeviceAddress zeroAddress =
            new DeviceAddress(AddressKind.RANDOM, new MacAddress(HexUtils.fromHexString("00:00:00:00:00:00", 6)));

    /**
     * Value written to the characteristic held in notifyChar during teardown when service
     * discovery is configured.
     */
    private static final ByteString emptyPayload = BleUuids.ZERO_UINT16;

    private final ConnectionSettings config;

    private final ScanSettings2 timeouts;

    private final BluetoothAdapter bluetoothAdapter;

    private final Context context;

    private final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.DISCONNECTED);

    /**
     * Set by open() once connectGatt() returns, and taken and cleared by closeGatt(); other code
     * reads it through get() and must handle null.
     */
    private final AtomicReference<BluetoothGatt> gatt = new AtomicReference<>(null);

    /**
     * Target of CharacteristicWriter's chunks; null whenever no link is set up, which makes
     * decode() fail with ProtocolStateError.
     */
    private final AtomicReference<BluetoothGattCharacteristic> writeChar = new AtomicReference<>(null);

    /**
     * Characteristic from the fourth UUID of the GATT settings; it is read only by closeGatt(),
     * which writes emptyPayload to it before disconnecting.
     */
    private final AtomicReference<BluetoothGattCharacteristic> notifyChar = new AtomicReference<>(null);

    /**
     * GattTransport for the local adapter address, set at the end of open(); returned by
     * getWriter() and handed to PacketQueue as its reader reference.
     */
    private final AtomicReference<GattTransport> publicAddressRef = new AtomicReference<>(null);

    /**
     * GattTransport for the remote device address, set at the end of open(); returned by
     * getReader() and handed to PacketQueue as its writer reference.
     */
    private final AtomicReference<GattTransport> randomAddressRef = new AtomicReference<>(null);

    private final ConnectionWatchdog receiver = new ConnectionWatchdog();

    /**
     * ATT MTU in bytes; it starts at the BLE default of 23, is reset to it on each connect
     * attempt, and is raised only when requestMtu2() gets a non-zero value back.
     */
    private final AtomicInteger mtu = new AtomicInteger(23);

    /**
     * The same queue backs CharacteristicWriter and is given to the callback as the destination
     * for notifications from the read characteristic.
     */
    private final Queue<ByteString> writeQueue = new ConcurrentLinkedQueue<>();

    private final TimeoutFactory retryPolicyFactory;

    private final ZoneListener gattQueue;

    private final Encoder<Set<PhyType>, Integer> phyEncoder = new PhyFlagsConverter();

    /**
     * Receives every GATT callback for this connection; each synchronous step blocks on one of its
     * await methods.
     */
    private final GattResponseWaiter gattCallback;

    public GattConnection(ConnectionSettings config, ScanSettings2 timeouts,
                          BluetoothAdapter bluetooth, Context context, Clock clock, TimeoutFactory timeoutFactory) {

        if (config == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (timeouts == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (bluetooth == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (clock == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (timeoutFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.config = config;
        this.timeouts = timeouts;
        this.bluetoothAdapter = bluetooth;
        this.context = context;
        this.retryPolicyFactory = timeoutFactory;
        this.gattCallback = new GattResponseWaiter(clock);
        // writeQueue is already assigned here because field initializers run before the
        // constructor body.
        this.gattQueue = new CharacteristicWriter(this.writeQueue, timeoutFactory);
    }

    /**
     * Acts only while CONNECTED: if the callback last reported a disconnected state, the link is
     * torn down so state falls to DISCONNECTED. A null report leaves things unchanged. The
     * accessors call this before reading state, so a dropped link is noticed on the next access.
     */
    private void disconnectIfLost() {
        if (ConnectionState.CONNECTED.equals(state.get())) {
            Pair<Boolean, Integer> result = gattCallback.getConnectionState();

            if (result != null && !result.first) {
                closeGatt();
            }
        }
    }

    /**
     * Returns the stored transport only when it is set and the link is still CONNECTED after the
     * lost-link check. Both refs are filled after the CONNECTED transition, so a caller can
     * briefly get ProtocolStateError right after open() switches state.
     */
    private GattTransport requireConnected(AtomicReference<GattTransport> addressRef) throws ProtocolStateError {
        GattTransport address = addressRef.get();

        if (address != null) {
            disconnectIfLost();
            if (ConnectionState.CONNECTED.equals(state.get())) {
                return address;
            }
        }

        throw new ProtocolStateError();
    }

    /**
     * Unlike disconnectIfLost(), this runs in any state and is used while CONNECTING; the code 11
     * it throws is one that open() retries.
     */
    private void throwIfConnectionLost() throws ErrorCodeException {
        Pair<Boolean, Integer> result = gattCallback.getConnectionState();

        if (result != null && !result.first) {
            closeGatt();
            throw new ErrorCodeException(11, "gatt connection lost - GATT status: " + result.second);
        }
    }

    /**
     * Turns an awaited callback pair into an exception. A null pair means the wait ended without a
     * result, and the connection state then separates "lost" from "timeout". A non-null pair must
     * carry the very object the request was made on and GATT_SUCCESS. Every failure uses code 11,
     * which open() retries.
     */
    private <T> void checkResult(Pair<T, Integer> result, T expectedRef, String operation) throws ErrorCodeException {
        if (result == null) {
            Pair<Boolean, Integer> connectResult = gattCallback.getConnectionState();
            if (connectResult == null) {
                throw new ErrorCodeException(11, "connection lost while waiting for " + operation + " result");
            }
            if (!connectResult.first) {
                throw new ErrorCodeException(11, "connection lost while waiting for " + operation + " result, GATT status: " + connectResult.second);
            }
            throw new ErrorCodeException(11, "timeout while waiting for " + operation + " result");
        }

        // Reference comparison: for example, a descriptor-write result must name the same
        // descriptor instance that was written.
        if (result.first != expectedRef) {
            throw new ErrorCodeException(11, operation + " failed due to callback ref mismatch - exp: " + expectedRef + ", got: " + result.first);
        }

        if (result.second != BluetoothGatt.GATT_SUCCESS) {
            Integer status = result.second;
            throw new ErrorCodeException(11, operation + " failed with GATT status: " + status);
        }
    }

    /**
     * Synchronized so that teardowns from an accessor, the connect loop and close() do not
     * interleave. The teardown steps are ordered: final write, disconnect, close, unregister,
     * reset.
     */
    private synchronized void closeGatt() {
        // Set first so that the watchdog stops injecting disconnect events and the accessors
        // report the link as not open while teardown runs.
        state.set(ConnectionState.DISCONNECTING);

        writeChar.set(null);

        BluetoothGattCharacteristic notifyChar = this.notifyChar.getAndSet(null);

        // getAndSet makes the GATT-specific steps run at most once per link; a later call finds
        // null and only resets the address refs and state.
        BluetoothGatt gatt = this.gatt.getAndSet(null);

        if (gatt != null) {
            if (this.config.isDiscoverServices() && notifyChar != null) {
                // Runs before disconnectAndWait() because it needs the link still up; it returns
                // at once if the callback already shows a disconnect.
                this.writeCharacteristicSync(gatt, notifyChar);
            }

            this.disconnectAndWait(gatt);

            try {
                // Exceptions are swallowed so that the remaining cleanup and the final
                // DISCONNECTED state are always reached.
                gatt.close();
            } catch (RuntimeException ignore) {
            }

            try {
                // unregisterReceiver throws when the receiver is not registered, so this failure
                // is ignored as well.
                this.context.unregisterReceiver(this.receiver);
            } catch (RuntimeException ignore) {
            }

            // Callback state is reset after the GATT object is closed; open() resets it again
            // before each connect.
            gattCallback.reset();
        }

        // Clearing both refs makes getReader() and getWriter() throw ProtocolStateError until the
        // next successful open().
        this.publicAddressRef.set(null);
        this.randomAddressRef.set(null);

        // Only after this can open() be called again, since it requires DISCONNECTED.
        state.set(ConnectionState.DISCONNECTED);
    }

    /**
     * Used only on API 26 and above, where connectGatt() accepts a preferred-PHY mask. An encoding
     * failure becomes code 1, which open() does not retry.
     */
    private BluetoothGatt connectWithPhy(BluetoothDevice device, Set<PhyType> preferredPhys) throws ErrorCodeException {
        int flags;
        try {
            flags = this.phyEncoder.encode(preferredPhys);
        } catch (TransportException e) {
            throw new ErrorCodeException(1, "Failed to encode preferred PHY mask", e);
        }

        BluetoothGatt gatt = device.connectGatt(this.context, false, this.gattCallback,
                BluetoothDevice.TRANSPORT_LE, flags);

        if (gatt == null) {
            return null;
        }

        // The connection-priority request is sent, but its boolean result does not change what is
        // returned.
        return gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH) ? gatt : gatt;
    }

    /**
     * Returns true when the callback already shows no connection, or when a disconnect is
     * confirmed within the scan-window time. It returns false on a timeout, an interrupt or a
     * runtime failure.
     */
    private synchronized boolean disconnectAndWait(BluetoothGatt gatt) {
        Pair<Boolean, Integer> result = gattCallback.getConnectionState();

        if (result == null || !result.first) {
            return true;
        }

        try {
            gatt.disconnect();

            result = gattCallback.awaitConnectionState(timeouts.getScanWindowMillis());
            return result != null && !result.first;
        } catch (InterruptedException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Requires that this.gatt is set. It returns false when the stack rejects the request or the
     * callback reports 0, and throws via checkResult on a timeout, a lost link or a failed status.
     * open() ignores the boolean, so the MTU stays 23 on a soft failure.
     */
    private boolean requestMtu2(int newMtu) throws ErrorCodeException {
        BluetoothGatt gatt = this.gatt.get();

        if (!gatt.requestMtu(newMtu)) {
            return false;
        }

        Pair<BluetoothGatt, Integer> result;

        try {
            result = gattCallback.awaitMtu(timeouts.getScanIntervalMillis());
        } catch (InterruptedException e) {
            throw new ErrorCodeException(3, "interrupted while waiting for requestMtu() result", e);
        }

        checkResult(result, gatt, "requestMtu()");

        // 0 means no MTU was reported by the callback
        if ((newMtu = gattCallback.getMtu()) == 0) {
            return false;
        }

        // Only a confirmed value reaches mtu, which CharacteristicWriter uses to size its chunks.
        mtu.set(newMtu);
        return true;
    }

    /**
     * Best-effort write during teardown, with a fixed 500 ms wait. Every failure is swallowed so
     * that closeGatt() always continues to the disconnect.
     */
    private synchronized void writeCharacteristicSync(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Pair<Boolean, Integer> state = gattCallback.getConnectionState();

        if (state == null || !state.first) {
            return;
        }

        int timeout = 500;

        try {
            characteristic.setValue(emptyPayload.toArray());

            if (!gatt.writeCharacteristic(characteristic)) {
                return;
            }

            Pair<BluetoothGattCharacteristic, Integer> callbackResult = gattCallback.awaitCharacteristicWrite(timeout);

            if (callbackResult != null && callbackResult.first == characteristic) {
                int writeStatus = callbackResult.second;
            }
        } catch (RuntimeException | InterruptedException e) {
            // Ignore
        }
    }

    /**
     * Enables notifications in four steps: the local flag, the descriptor value, the descriptor
     * write, and a wait for the write callback. A missing descriptor gives code 13 and is not
     * retried. Stack refusals and callback failures give code 11 and are retried. An interrupt
     * gives code 3.
     */
    private void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) throws ErrorCodeException {
        UUID notifyCharUuid = characteristic.getUuid();
        // The error messages below call this the 0x2902 descriptor.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(TextureConstants.defaultParam.getUuid());

        if (descriptor == null) {
            throw new ErrorCodeException(13, "unable to enable notification" +
                    ", descriptor 0x2902 not found for GATT characteristic: " + notifyCharUuid);
        }

        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            throw new ErrorCodeException(11, "failed to enable notification" +
                    " for GATT characteristic: " + notifyCharUuid);
        }

        if (!descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            throw new ErrorCodeException(11, "failed" +
                    " to update descriptor 0x2902 for GATT characteristic: " + notifyCharUuid);
        }

        if (!gatt.writeDescriptor(descriptor)) {
            throw new ErrorCodeException(11, "failed" +
                    " to write descriptor 0x2902 for GATT characteristic: " + notifyCharUuid);
        }

        Pair<BluetoothGattDescriptor, Integer> result;

        try {
            result = this.gattCallback.awaitDescriptorWrite(timeouts.getScanIntervalMillis());
        } catch (InterruptedException e) {
            throw new ErrorCodeException(3, "interrupted while waiting for writeDescriptor() result", e);
        }

        try {
            checkResult(result, descriptor, "writeDescriptor()");
        } catch (ErrorCodeException e) {
            // The rethrown exception keeps the original code, so the retry decision in open() is
            // unchanged.
            throw new ErrorCodeException(e.getCode(), "failed to enable notification for GATT characteristic: " + notifyCharUuid, e);
        }
    }

    /**
     * A missing characteristic gives code 13, which open() does not retry.
     */
    private static BluetoothGattCharacteristic findCharacteristic(BluetoothGattService service, ShortUuid uuid) throws ErrorCodeException {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid.getUuid());
        if (characteristic == null) {
            throw new ErrorCodeException(13, "GATT characteristic not found: " + uuid);
        }
        return characteristic;
    }

    /**
     * Blocking connect, callable only from DISCONNECTED. Each pass of the loop performs a full
     * attempt. On ErrorCodeException with code 11 or 12 it tears down, waits 500 ms and tries
     * again until the retry Timeout expires; any other code ends the call. A RuntimeException is
     * wrapped as code 1. If another thread moves state off CONNECTING, the attempt ends with code
     * 4.
     */
    @Override
    public final void open() throws ErrorCodeException {
        // The CAS lets only one caller start a connect; a second caller gets
        // IllegalStateException.
        if (!state.compareAndSet(ConnectionState.DISCONNECTED, ConnectionState.CONNECTING)) {
            throw new IllegalStateException("not in disconnected state");
        }

        boolean retry;
        int timeout = 0;

        if (config.isConnected()) {
            // Retry budget is the connect timeout minus one second, clamped at zero. For example,
            // 5000 ms gives 4000 ms and 800 ms gives 0; without isConnected() it stays 0.
            timeout = config.getTimeoutMs() - 1000;

            if (timeout < 0) {
                timeout = 0;
            }
        }

        Timeout timeoutHandler = retryPolicyFactory.create(timeout);

        do {
            retry = false;
            try {
                if (!bluetoothAdapter.isEnabled()) {
                    throw new ErrorCodeException(new ReadTimeoutException("BT disabled"));
                }

                DeviceAddress address = config.getAddress();

                // Each attempt starts from the default MTU, because closeGatt() does not reset it.
                this.mtu.set(23);

                BluetoothGatt gatt;

                try {
                    // Registered on every attempt; closeGatt() unregisters it only when a GATT
                    // object was stored.
                    this.context.registerReceiver(this.receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                } catch (RuntimeException e) {
                    throw new ErrorCodeException(1, "failed to register BroadcastReceiver", e);
                }

                MacAddress macAddress = address.getAddress();

                if (macAddress == null) {
                    throw new IllegalArgumentException("'null' argument");
                }

                BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(macAddress.getValue().toArray());

                // Clears results left by a previous attempt before the new connect callback can
                // arrive.
                gattCallback.reset();

                // The PHY-aware connect needs API 26; isLe1mOnly() forces the plain LE connect
                // even on newer versions.
                if (Build.VERSION.SDK_INT >= 26 && !this.config.isLe1mOnly()) {
                    gatt = this.connectWithPhy(device, this.config.getPreferredPhys());
                } else {
                    gatt = device.connectGatt(this.context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);

                    if (gatt == null) {
                        gatt = null;
                    } else {
                        gatt = gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH) ? gatt : gatt;
                    }
                }

                if (gatt == null) {
                    throw new ErrorCodeException(2, "connectGatt() returned null");
                }

                // Stored before the wait so that a failure below lets closeGatt() close this
                // object.
                this.gatt.set(gatt);
                Pair<Boolean, Integer> result;

                timeout = config.getTimeoutMs();

                try {
                    result = gattCallback.awaitConnectionState(timeout);
                } catch (InterruptedException e) {
                    throw new ErrorCodeException(3, "interrupted while waiting for connectGatt() result", e);
                }

                // A connect timeout throws code 10, which the retry switch does not accept, so it
                // ends open() even within the retry budget.
                if (result == null) {
                    gatt.disconnect();
                    throw new ErrorCodeException(10, "timeout while waiting for connectGatt() result");
                }

                if (!result.first) {
                    String message = "connectGatt() failed with GATT status: " + result.second;
                    throw new ErrorCodeException(11, message);
                }

                // Another thread moving state away from CONNECTING counts as a cancel. The same
                // check repeats after each slow step, and code 4 is never retried.
                if (!ConnectionState.CONNECTING.equals(state.get())) {
                    this.closeGatt();
                    throw new ErrorCodeException(4, "connect canceled by user");
                }

                int defaultMtu = config.getMtu();

                // Negotiates only when the configured MTU differs from the default. A soft failure
                // is ignored, but an exception from checkResult still fails the attempt.
                if (defaultMtu != 23) {
                    this.requestMtu2(defaultMtu);
                }

                if (!ConnectionState.CONNECTING.equals(state.get())) {
                    this.closeGatt();
                    throw new ErrorCodeException(4, "connect canceled by user");
                }

                this.throwIfConnectionLost();

                // Calls the GATT object's refresh method by reflection. If it returns true, the
                // code waits one second before discovery; every failure here is ignored.
                if (this.timeouts.isLegacyScan()) {
                    gatt = this.gatt.get();

                    try {
                        Method method = gatt.getClass().getMethod("refresh");

                        if (method != null && (boolean) method.invoke(gatt)) {
                            Thread.sleep(1000);
                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                }

                if (!ConnectionState.CONNECTING.equals(state.get())) {
                    this.closeGatt();
                    throw new ErrorCodeException(4, "connect canceled by user");
                }

                this.throwIfConnectionLost();

                gatt = this.gatt.get();

                // A refusal from the stack gives code 2, which is not retried.
                if (!gatt.discoverServices()) {
                    throw new ErrorCodeException(2, "discoverServices() failed");
                }

                Pair<BluetoothGatt, Integer> serviceResult;

                try {
                    serviceResult = gattCallback.awaitServices(this.timeouts.getScanTimeoutMillis());
                } catch (InterruptedException e) {
                    throw new ErrorCodeException(3, "interrupted while waiting for discoverServices() result", e);
                }

                this.checkResult(serviceResult, gatt, "discoverServices()");

                if (!ConnectionState.CONNECTING.equals(state.get())) {
                    this.closeGatt();
                    throw new ErrorCodeException(4, "connect canceled by user");
                }

                this.throwIfConnectionLost();

                // GATT operations

                UuidSet gattSettings = this.config.getGattSettings();
                Queue<ZoneObserver> notificationQueue = this.config.getWriteQueue();

                gatt = this.gatt.get();

                // Roles by position in the UUID set: the first is the service, the second the read
                // characteristic, the third the write characteristic, the fifth a notify
                // characteristic, and the fourth the characteristic written at teardown. All must
                // exist, or code 13 results.
                ShortUuid serviceUuid = gattSettings.getFirstUuid();
                BluetoothGattService gattService = gatt.getService(serviceUuid.getUuid());

                if (gattService == null) {
                    throw new ErrorCodeException(13, "GATT service not found: " + serviceUuid);
                }

                ShortUuid readChar = gattSettings.getSecondUuid();
                BluetoothGattCharacteristic readCharacteristic = findCharacteristic(gattService, readChar);

                BluetoothGattCharacteristic writeCharacteristic = findCharacteristic(gattService, gattSettings.getThirdUuid());
                BluetoothGattCharacteristic notifyCharacteristic = findCharacteristic(gattService, gattSettings.getFifthUuid());
                BluetoothGattCharacteristic notifyCharacteristic2 = findCharacteristic(gattService, gattSettings.getFourthUuid());

                this.writeChar.set(writeCharacteristic);
                this.notifyChar.set(notifyCharacteristic2);

                // The queue is bound before notifications are enabled so that the first
                // notification already has a destination.
                gattCallback.setNotificationQueue(readCharacteristic, this.writeQueue);
                this.enableNotification(gatt, readCharacteristic);

                // The configured write queue is optional; without it, notifications on the
                // fifth-UUID characteristic are still enabled but no PacketQueue is attached here.
                if (notificationQueue != null) {
                    gattCallback.setNotificationQueue(notifyCharacteristic, new PacketQueue(notificationQueue,
                            gattCallback.delegate, this.publicAddressRef, this.randomAddressRef));
                }

                this.enableNotification(gatt, notifyCharacteristic);

                // The final CAS fails if state changed during setup, and that is treated as a
                // cancel.
                if (!state.compareAndSet(ConnectionState.CONNECTING, ConnectionState.CONNECTED)) {
                    this.closeGatt();
                    throw new ErrorCodeException(4, "connect canceled by user");
                }

                this.throwIfConnectionLost();

                DeviceAddress localAddress;

                try {
                    // Any failure to read or parse the adapter address falls back to zeroAddress
                    // instead of failing the connect.
                    String adapterAddress = this.bluetoothAdapter.getAddress();

                    if (adapterAddress == null) {
                        throw new IllegalArgumentException("'null' argument");
                    }

                    if (adapterAddress.length() == 0) {
                        throw new IllegalArgumentException("argument has an invalid length");
                    }

                    localAddress = new DeviceAddress(AddressKind.PUBLIC,
                            new MacAddress(HexUtils.fromHexString(adapterAddress, 6)));
                } catch (RuntimeException e) {
                    localAddress = zeroAddress;
                }

                // Set after the CONNECTED transition; until then, requireConnected() sees null
                // refs.
                this.randomAddressRef.set(new GattTransport(address));
                this.publicAddressRef.set(new GattTransport(localAddress));
            } catch (ErrorCodeException e) {
                // closeGatt() may already have run in a cancel path and left DISCONNECTED; this
                // check avoids a second teardown.
                if (!ConnectionState.DISCONNECTED.equals(state.get())) {
                    this.closeGatt();
                }

                // Once the budget is used up, even retryable errors are rethrown.
                if (timeoutHandler.isExpired()) {
                    throw e;
                }

                switch (e.getCode()) {
                    case 11:
                    case 12: {
                        retry = true;
                    }
                    break;

                    default:
                        throw e;
                }

                if (!retry) {
                    throw e;
                }

                // closeGatt() left DISCONNECTED, so CONNECTING is restored for the next pass and
                // its cancel checks.
                state.set(ConnectionState.CONNECTING);

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e2) {
                    throw new ErrorCodeException(3, "interrupted before connect retry", e2);
                }
            } catch (RuntimeException e) {
                // Runtime failures are never retried; they are wrapped with code 1 after teardown.
                this.closeGatt();
                throw new ErrorCodeException(1, e.getMessage(), e);
            }
        } while (retry);
    }

    /**
     * May tear the link down as a side effect if the callback shows it was lost.
     */
    @Override
    public final boolean isOpen() {
        disconnectIfLost();
        return ConnectionState.CONNECTED.equals(state.get());
    }

    /**
     * Acts only when CONNECTED; a call during CONNECTING or after a close does nothing.
     */
    @Override
    public final void close() {
        switch (state.get()) {
            case CONNECTED:
                this.closeGatt();
                break;
        }
    }

    @Override
    public final GattResponse getReader() throws ProtocolStateError {
        return requireConnected(this.randomAddressRef);
    }

    /**
     * Returns the current ATT MTU; CharacteristicWriter derives its chunk size from it.
     */
    @Override
    public final int getValue() throws ProtocolStateError {
        disconnectIfLost();

        if (!ConnectionState.CONNECTED.equals(state.get())) {
            throw new ProtocolStateError();
        }

        return this.mtu.get();
    }

    @Override
    public final GattResponse getWriter() throws ProtocolStateError {
        return requireConnected(this.publicAddressRef);
    }

    /**
     * Always returns null.
     */
    @Override
    public final Endpoint duplicate() {
        return null;
    }

    /**
     * Returns the CharacteristicWriter that sends bytes to the write characteristic.
     */
    @Override
    public final ZoneListener getResult() throws ProtocolStateError {
        disconnectIfLost();

        if (!ConnectionState.CONNECTED.equals(state.get())) {
            throw new ProtocolStateError();
        }

        return gattQueue;
    }

    /**
     * Watches adapter state broadcasts. When Bluetooth turns off, it feeds the callback a
     * synthetic disconnect with GATT_FAILURE, so pending waits and later state checks see the link
     * as lost. It does nothing during DISCONNECTING, because closeGatt() is already tearing down.
     */
    private final class ConnectionWatchdog extends BroadcastReceiverBase {

        @Override
        protected final void onStateChanged(int state) {
            switch (state) {
                case BluetoothAdapter.STATE_OFF: {
                    BluetoothGatt gatt = GattConnection.this.gatt.get();
                    ConnectionState gattState = GattConnection.this.state.get();

                    if (gatt != null && !ConnectionState.DISCONNECTING.equals(gattState)) {
                        GattConnection.this.gattCallback.onConnectionStateChange(gatt,
                                BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
                    }
                }

                default: {
                    // Ignore
                }
            }
        }

    }

    /**
     * Byte sink for outgoing data. decode() receives each block and sends it through the write
     * characteristic in pieces that fit the current MTU, one confirmed write at a time.
     */
    private final class CharacteristicWriter extends BufferQueueStream {

        public CharacteristicWriter(Queue<ByteString> queue, TimeoutFactory factory) {
            super(queue, factory);
        }

        @Override
        protected final boolean isOpen() {
            return GattConnection.this.isOpen();
        }

        /**
         * Sends one piece and blocks until the write callback arrives or the scan-interval time
         * runs out. A lost link becomes ProtocolStateError; timeouts, interrupts and bad status
         * become FrameIoException.
         */
        private void writeChunk(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                int timeout, ByteString payload) throws ProtocolStateError, FrameIoException {

            characteristic.setValue(payload.toArray());

            // The boolean result is not checked; the outcome comes from the callback wait alone.
            gatt.writeCharacteristic(characteristic);
            Pair<BluetoothGattCharacteristic, Integer> callbackResult;

            try {
                callbackResult = GattConnection.this.gattCallback.awaitCharacteristicWrite(timeout);
            } catch (InterruptedException e) {
                throw new FrameIoException("interrupted while waiting for writeCharacteristic() result", e);
            }

            if (callbackResult == null) {
                Pair<Boolean, Integer> connectResult = GattConnection.this.gattCallback.getConnectionState();
                if (connectResult != null && !connectResult.first) {
                    throw new ProtocolStateError("connection lost while waiting for writeCharacteristic() result, GATT status: " + connectResult.second);
                }
                throw new FrameIoException("timeout while waiting for writeCharacteristic() result");
            }

            // Unlike checkResult(), this does not compare the reported characteristic with the one
            // written.
            Integer writeStatus = callbackResult.second;

            if (writeStatus != BluetoothGatt.GATT_SUCCESS) {
                throw new FrameIoException("writeCharacteristic() failed with GATT status: " + writeStatus);
            }
        }

        /**
         * Null or empty input sends nothing. Otherwise the link is checked first, and the MTU read
         * can still throw ProtocolStateError if the link drops in between.
         */
        @Override
        protected final void decode(byte[] bytes) throws ProtocolStateError, FrameIoException {
            if (bytes == null || bytes.length == 0) {
                return;
            }

            BluetoothGatt gatt = GattConnection.this.gatt.get();
            BluetoothGattCharacteristic characteristic = writeChar.get();

            if (gatt == null || characteristic == null || !GattConnection.this.isOpen()) {
                throw new ProtocolStateError("connection lost during write");
            }

            int timeout = GattConnection.this.timeouts.getScanIntervalMillis();

            // The ATT write header takes 3 bytes, so each write carries at most MTU - 3; with the
            // default MTU of 23 that is 20 bytes.
            int limit = GattConnection.this.getValue() - 3;

            // Strictly shorter input goes out in one write. Input exactly at the limit takes the
            // loop, which also sends it as a single piece.
            if (bytes.length < limit) {
                writeChunk(gatt, characteristic, timeout, ByteString.wrap(bytes));
                return;
            }

            ByteBuffer2 chunk = new ArrayReader(bytes);

            // Send the remaining bytes in pieces of at most (MTU - 3) bytes
            while (true) {
                int remaining = chunk.remaining();

                if (remaining <= 0) {
                    return;
                }

                // For example, 45 bytes with a limit of 20 go out as writes of 20, 20 and 5; a
                // failure in any piece aborts the rest.
                if (remaining > limit) {
                    remaining = limit;
                }

                writeChunk(gatt, characteristic, timeout, chunk.readRange(remaining));
            }
        }

    }


}
