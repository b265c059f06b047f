/*
 * Exposes the BluetoothHost given at construction as the BluetoothService device. getDevice
 * returns that same host, which therefore has to be usable as a ReaderDevice.
 */
package bluetooth;

import bluetooth2.BluetoothHost;
import bluetooth2.BluetoothService;

import reader.api.ReaderDevice;

/**
 * State holder.
 */
public final class ConnectorHolder implements BluetoothService {

    /**
     * State.
     */
    protected final BluetoothHost state;

    /**
     * Ctor.
     */
    public ConnectorHolder(BluetoothHost state) {
        super();

        this.state = state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ReaderDevice getDevice() {
        return this.state;
    }
}
