/*
 * Interface exposing a value, a DeviceOperations converter and a timeout in milliseconds.
 */
package session3;

import app.result.DeviceOperations;

public interface Connection {

    Object getValue();

    DeviceOperations getConverter();

    int getTimeoutMillis();
}
