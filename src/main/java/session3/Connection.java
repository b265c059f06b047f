package session3;

import app.result.DeviceOperations;

public interface Connection {

    Object getHandle();

    /**
     * Operations available on the device reached through this connection.
     */
    DeviceOperations getOperations();

    int getId();
}
