/*
 * Creates GATT-based reader connections. The factory is built once with an Android context, a
 * clock and a timeout factory, and each must be non-null. Each create call combines them with the
 * caller's adapter, connection settings and scan settings into a new GattConnection.
 */
package ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import app.ble.ConnectionSettings;

import app.ble2.ScanSettings2;

import app.bluetooth.BluetoothConnectorFactory;

import reader.api.ReaderCommand;

import timing.Clock;
import timing.TimeoutFactory;

/**
 * Factory for Gatt objects.
 */
public final class BleConnectionFactory
        implements BluetoothConnectorFactory {

    protected final Context context;
    protected final Clock config;
    protected final TimeoutFactory provider;

    public BleConnectionFactory(
            Context context, Clock config,
            TimeoutFactory provider) {
        if (context == null || config == null ||
                provider == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.context = context;
        this.config = config;
        this.provider = provider;
    }

    @Override
    public final ReaderCommand create(
            BluetoothAdapter adapter,
            ConnectionSettings options, ScanSettings2 live) {
        // Every call returns a new GattConnection; the factory keeps no record of the ones it
        // made.
        return new GattConnection(
                options, live, adapter, context,
                config, provider);
    }

}
