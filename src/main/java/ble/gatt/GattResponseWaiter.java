/*
 * Turns Android's asynchronous BluetoothGatt callbacks into values that other threads can block
 * on. Each callback stores a result paired with its status in an atomic reference and wakes
 * waiters on that reference's monitor, and the await methods take the stored result within a
 * timeout measured by the injected clock. Connection changes use a separate flag and monitor, and
 * a disconnect clears every pending result and wakes its waiters. Incoming notifications are
 * copied into per-characteristic queues that the caller registers, and reset returns all fields to
 * their initial values.
 */
package ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Pair;

import codec.bytes.ByteString;

import timing.Clock;

import util.concurrent.ReferenceWaiter;

import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class GattResponseWaiter extends BluetoothGattCallback {

    /**
     * Latest (connected, status) pair written by onConnectionStateChange; null until the first
     * callback and again after reset.
     */
    private final AtomicReference<Pair<Boolean, Integer>> connectionState =
            new AtomicReference<Pair<Boolean, Integer>>(null);
    /**
     * Current link state, passed to every awaitAndTake call together with the clock.
     */
    private final AtomicBoolean connected =
            new AtomicBoolean(false);
    /**
     * Set when a new connection state arrives and cleared when awaitConnectionState consumes it;
     * its monitor also guards the updates to connected and connectionState.
     */
    private final AtomicBoolean connectionChanged =
            new AtomicBoolean(false);
    private final AtomicReference<Pair<BluetoothGatt, Integer>> mtuResult =
            new AtomicReference<Pair<BluetoothGatt, Integer>>(null);
    /**
     * Last MTU reported by onMtuChanged; 0 means none has been reported since construction or
     * reset.
     */
    private final AtomicInteger mtu =
            new AtomicInteger(0);
    /**
     * The PHY values start at LE 1M and are overwritten by onPhyRead and onPhyUpdate.
     */
    private final AtomicInteger txPhy =
            new AtomicInteger(BluetoothDevice.PHY_LE_1M);
    private final AtomicInteger rxPhy =
            new AtomicInteger(BluetoothDevice.PHY_LE_1M);
    private final AtomicReference<Pair<BluetoothGatt, Integer>> servicesResult =
            new AtomicReference<Pair<BluetoothGatt, Integer>>(null);
    private final AtomicReference<Pair<BluetoothGattCharacteristic, Integer>> readCharacteristicResult =
            new AtomicReference<Pair<BluetoothGattCharacteristic, Integer>>(null);
    private final AtomicReference<Pair<BluetoothGattCharacteristic, Integer>> writeCharacteristicResult =
            new AtomicReference<Pair<BluetoothGattCharacteristic, Integer>>(null);
    private final AtomicReference<Pair<BluetoothGattDescriptor, Integer>> readDescriptorResult =
            new AtomicReference<Pair<BluetoothGattDescriptor, Integer>>(null);
    private final AtomicReference<Pair<BluetoothGattDescriptor, Integer>> writeDescriptorResult =
            new AtomicReference<Pair<BluetoothGattDescriptor, Integer>>(null);
    /**
     * Maps each characteristic to its queue as set by setNotificationQueue; a concurrent map lets
     * registration and callback lookups run on different threads.
     */
    private final ConcurrentHashMap<BluetoothGattCharacteristic, Queue<ByteString>> notificationQueues =
            new ConcurrentHashMap<BluetoothGattCharacteristic, Queue<ByteString>>();

    /**
     * Time source for await deadlines; awaitConnectionState adds its timeout to now(), so that
     * method treats now() as milliseconds to match Object.wait.
     */
    protected final Clock delegate;

    public GattResponseWaiter(Clock delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.delegate = delegate;
    }

    /**
     * Sets and notifies while holding the reference's own monitor, which notifyAll requires, so
     * waiters must wait on that same object to be woken. A null newValue is allowed, and a
     * disconnect uses it to clear pending results.
     */
    private static <T> void setAndNotify(
            AtomicReference<T> atomicReference,
            T newValue) {
        if (atomicReference == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        synchronized (atomicReference) {
            atomicReference.set(newValue);
            atomicReference.notifyAll();
        }
    }

    public final Pair<BluetoothGattCharacteristic, Integer> awaitCharacteristicWrite(
            int timeout) throws InterruptedException {
        return ReferenceWaiter.awaitAndTake(
                writeCharacteristicResult,
                timeout,
                delegate,
                connected);
    }

    /**
     * Blocks up to timeout milliseconds for a connection change that has not yet been consumed,
     * and returns the latest state, or null if none arrived. getAndSet(false) consumes the change,
     * so each change is returned at most once even when several threads wait.
     */
    public final Pair<Boolean, Integer> awaitConnectionState(
            int timeout) throws InterruptedException {
        if (timeout < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        Pair<Boolean, Integer> result = null;
        long timeoutMillis = timeout;
        long expire = delegate.now() + timeoutMillis;
        synchronized (connectionChanged) {
            // The remaining time is recomputed after each wake, so a spurious or early wakeup goes
            // on waiting until the deadline.
            while ((timeoutMillis >= 0) && (!connectionChanged.get())) {
                // wait(0) would block with no limit, so a zero timeout waits 1 ms instead. With
                // timeout 0, expire equals now, the loop waits once for 1 ms, the remaining time
                // becomes about -1, and the loop exits.
                if (timeoutMillis == 0) {
                    timeoutMillis = 1;
                }
                connectionChanged.wait(timeoutMillis);
                timeoutMillis = expire - delegate.now();
            }
            if (connectionChanged.getAndSet(false)) {
                result = connectionState.get();
            }
        }
        return result;
    }

    public final Pair<BluetoothGattDescriptor, Integer> awaitDescriptorWrite(
            int timeout) throws InterruptedException {
        return ReferenceWaiter.awaitAndTake(
                writeDescriptorResult,
                timeout,
                delegate,
                connected);
    }

    public final Pair<BluetoothGatt, Integer> awaitMtu(
            int timeout) throws InterruptedException {
        return ReferenceWaiter.awaitAndTake(
                mtuResult,
                timeout,
                delegate,
                connected);
    }

    public final Pair<BluetoothGatt, Integer> awaitServices(
            int timeout) throws InterruptedException {
        return ReferenceWaiter.awaitAndTake(
                servicesResult,
                timeout,
                delegate,
                connected);
    }

    public final Pair<Boolean, Integer> getConnectionState() {
        return connectionState.get();
    }

    public final int getMtu() {
        return mtu.get();
    }

    /**
     * Values are set directly without notifying, so a thread already blocked in an await keeps
     * waiting until its timeout or a later callback. Registered notification queues are dropped as
     * well.
     */
    public final void reset() {
        connected.set(false);
        mtu.set(0);
        txPhy.set(BluetoothDevice.PHY_LE_1M);
        rxPhy.set(BluetoothDevice.PHY_LE_1M);
        connectionState.set(null);
        connectionChanged.set(false);
        mtuResult.set(null);
        servicesResult.set(null);
        readCharacteristicResult.set(null);
        writeCharacteristicResult.set(null);
        readDescriptorResult.set(null);
        writeDescriptorResult.set(null);
        notificationQueues.clear();
    }

    /**
     * A null queue unregisters the characteristic, and a non-null one replaces any queue
     * registered before. The characteristic itself must not be null.
     */
    public final void setNotificationQueue(
            BluetoothGattCharacteristic characteristic,
            Queue<ByteString> queue) {
        if (characteristic == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (queue != null) {
            notificationQueues.put(characteristic, queue);
        } else {
            notificationQueues.remove(characteristic);
        }
    }

    @Override
    public final void onCharacteristicChanged(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic
                    characteristic) {
        // Any RuntimeException is swallowed so that nothing propagates out of the callback; the
        // other callbacks wrap their bodies the same way.
        try {
            Queue<ByteString> queue = notificationQueues.get(characteristic);
            // Notifications for characteristics with no registered queue are dropped.
            if (queue == null) {
                return;
            }
            characteristic.getUuid();
            byte[] notificationData = characteristic.getValue();
            if (notificationData == null) {
                return;
            }
            // The value bytes are wrapped in a ByteString and offered; if the queue is bounded and
            // full, offer returns false and the notification is lost.
            queue.offer(ByteString.wrap(notificationData));
        } catch (RuntimeException ignore) {
        }
    }

    @Override
    public final void onCharacteristicRead(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic
                    characteristic, int result) {
        try {
            setAndNotify(
                    readCharacteristicResult,
                    new Pair<BluetoothGattCharacteristic, Integer>(
                            characteristic,
                            result));
        } catch (RuntimeException ignore) {
        }
    }

    @Override
    public final void onCharacteristicWrite(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic
                    characteristic, int result) {
        try {
            // awaitCharacteristicWrite takes this pair, whose Integer is the GATT status of the
            // write.
            setAndNotify(
                    writeCharacteristicResult,
                    new Pair<BluetoothGattCharacteristic, Integer>(
                            characteristic,
                            result));
        } catch (RuntimeException ignore) {
        }
    }

    @Override
    public final void onConnectionStateChange(
            BluetoothGatt gatt,
            int result, int state) {
        try {
            boolean currentConnected;
            // Only STATE_CONNECTED counts as connected; the connecting and disconnecting states
            // are both treated as disconnected.
            if (BluetoothGatt.STATE_CONNECTED == state) {
                currentConnected = true;
            } else {
                currentConnected = false;
            }
            // The flag, the state pair and the change marker are updated under the monitor that
            // awaitConnectionState waits on, so a woken waiter never sees a half-updated state.
            synchronized (connectionChanged) {
                connected.set(currentConnected);
                connectionState.set(
                        Pair.create((Boolean) currentConnected,
                                (Integer) result));
                connectionChanged.set(true);
                connectionChanged.notifyAll();
            }
            // On any state other than connected, every pending result is cleared and its waiters
            // are woken at once instead of being left to wait out their timeouts.
            if (!currentConnected) {
                setAndNotify(mtuResult, null);
                setAndNotify(servicesResult, null);
                setAndNotify(readCharacteristicResult, null);
                setAndNotify(writeCharacteristicResult, null);
                setAndNotify(readDescriptorResult, null);
                setAndNotify(writeDescriptorResult, null);
            }
        } catch (RuntimeException ignore) {
        }
    }

    @Override
    public final void onDescriptorRead(
            BluetoothGatt gatt,
            BluetoothGattDescriptor
                    descriptor, int result) {
        try {
            setAndNotify(
                    readDescriptorResult,
                    new Pair<BluetoothGattDescriptor, Integer>(descriptor, result));
        } catch (RuntimeException ignore) {
        }
    }

    @Override
    public final void onDescriptorWrite(
            BluetoothGatt gatt,
            BluetoothGattDescriptor
                    descriptor, int result) {
        try {
            setAndNotify(
                    writeDescriptorResult,
                    new Pair<BluetoothGattDescriptor, Integer>(descriptor, result));
        } catch (RuntimeException ignore) {
        }
    }

    @Override
    public final void onMtuChanged(
            BluetoothGatt gatt,
            int currentMtu, int result) {
        try {
            // The MTU is stored before the result is published, so a thread woken through awaitMtu
            // already sees the new value from getMtu.
            mtu.set(currentMtu);
            setAndNotify(
                    mtuResult,
                    new Pair<BluetoothGatt, Integer>(gatt, result));
        } catch (RuntimeException ignore) {
        }
    }

    @Override
    public final void onPhyRead(
            BluetoothGatt gatt,
            int txPhy, int rxPhy,
            int result) {
        // Recorded only; no thread waits on PHY changes. The callback passes tx before rx.
        this.txPhy.set(txPhy);
        this.rxPhy.set(rxPhy);
    }

    @Override
    public final void onPhyUpdate(
            BluetoothGatt gatt,
            int txPhy, int rxPhy,
            int result) {
        // Writes the same fields as onPhyRead, so updates from either callback overwrite each
        // other.
        this.txPhy.set(txPhy);
        this.rxPhy.set(rxPhy);
    }

    /**
     * RSSI readings and reliable-write completions are ignored, and no state changes.
     */
    @Override
    public final void onReadRemoteRssi(
            BluetoothGatt gatt, int rssi, int result) {
    }

    @Override
    public final void onReliableWriteCompleted(BluetoothGatt
                                                       gatt, int result) {
    }

    @Override
    public final void onServicesDiscovered(
            BluetoothGatt gatt,
            int result) {
        try {
            // awaitServices takes this pair, whose Integer is the GATT status of service
            // discovery.
            setAndNotify(
                    servicesResult,
                    new Pair<BluetoothGatt, Integer>(gatt, result));
        } catch (RuntimeException ignore) {
        }
    }

}
