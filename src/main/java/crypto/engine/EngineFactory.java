/*
 * Builds a DeviceHandler for a non-null ReaderDevice by pairing the device with a new
 * ConnectionAdapterProvider inside a ConnectionAdapter; each create call makes a fresh provider
 * and adapter.
 */
package crypto.engine;

import app.adapter.ConnectionAdapter;
import app.adapter.ConnectionAdapterProvider;
import app.factory.ConnectionFactory;
import handler.DeviceHandler;
import reader.api.ReaderDevice;

public final class EngineFactory implements ConnectionFactory {

    @Override
    public final DeviceHandler create(final ReaderDevice device) {
        if (device == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final ConnectionAdapterProvider factory = new ConnectionAdapterProvider();
        return new ConnectionAdapter(device, factory);
    }
}
