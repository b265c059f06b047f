/*
 * Declares a factory that builds a ReaderCommand from a Bluetooth adapter, connection settings and
 * scan settings.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

import app.ble.ConnectionSettings;

import app.ble2.ScanSettings2;

import reader.api.ReaderCommand;

public interface BluetoothConnectorFactory {

    ReaderCommand create(BluetoothAdapter adapter, ConnectionSettings connectionSettings, ScanSettings2 scanSettings);

}
