/*
 * Presents an Android BluetoothAdapter as a BluetoothHost. Open, scan-stop, busy and listener
 * calls go to a ConnectionControl, and reader commands are built by a BluetoothConnectorFactory.
 * The adapter, policy and factory are fixed at construction. stateRef carries the scan settings
 * that each createCommand passes to the factory.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;

import app.ble.ConnectionSettings;

import app.ble2.ScanSettings2;

import app.bluetooth.BluetoothConnectorFactory;

import app.link.ConnectionControl;

import errors.ReadTimeoutException;
import errors.WriteException;

import bluetooth2.BluetoothHost;

import reader.api.ReaderCommand;
import reader.api.ReaderListener;
import reader.api.ReaderContext;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Bluetooth interface.
 */
public final class BluetoothConnector implements BluetoothHost {

    /**
     * Adapter.
     */
    protected final BluetoothAdapter adapter;

    /**
     * Starts as a ScanSettings2 built with default builder settings. createCommand reads it at
     * call time, so a command gets whatever settings the reference holds at that moment.
     */
    protected final AtomicReference<ScanSettings2> stateRef = new AtomicReference<ScanSettings2>(new ScanSettings2.Builder().build());

    /**
     * Open state, scan stopping, busy state and listener delivery are all answered by this object
     * rather than by the adapter.
     */
    protected final ConnectionControl policy;

    protected final BluetoothConnectorFactory factory;

    public BluetoothConnector(BluetoothAdapter adapter, ReaderContext reader, ConnectionControl policy, BluetoothConnectorFactory factory) {
        super();

        if(adapter == null)
            throw new IllegalArgumentException("'null' argument");

        if(reader == null)
            throw new IllegalArgumentException("'null' argument");

        this.adapter = adapter;

        this.policy = policy;

        this.factory = factory;
    }

    /**
     * The open state comes from the connection policy, not from the adapter.
     */
    @Override
    public final boolean isOpen() {
        return policy.isOpen();
    }

    @Override
    public final boolean stopScan() {
        return policy.stopScan();
    }

    @Override
    public final synchronized ReaderCommand createCommand(ConnectionSettings settings) {
        if(settings == null)
            throw new IllegalArgumentException("'null' argument");

        // The factory receives the adapter, the caller's settings and the current scan settings.
        // The method is synchronized, so concurrent calls build their commands one at a time.
        return factory.create(adapter, settings, stateRef.get());
    }

    @Override
    public final boolean isBusy() {
        // Busy is whatever the policy's supports check returns for this connector.
        return policy.supports(this);
    }

    @Override
    public final void addListener(ReaderListener listener) throws ReadTimeoutException, WriteException {
        // The listener is handed to the policy's send together with this connector. Timeout and
        // write exceptions from the policy propagate unchanged.
        policy.send(this, listener);
    }

    @Override
    public final BluetoothAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public final boolean isEnabled() {
        // Android throws SecurityException when the Bluetooth permission is missing. That case is
        // reported as disabled instead of propagating to the caller.
        try {
            return this.adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
