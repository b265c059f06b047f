/*
 * Read-only view of one scan hit: device address, signal strength, timestamp and decoded device
 * data.
 */
package app.scan2;

import device.Credential;
import device.DeviceModel;
import device.DeviceStatus;

public interface ScanResult2
{
    DeviceStatus getDetails();

    Credential getRecord();

    Integer getRssi();

    String getAddress();

    long getTimestamp();

    DeviceModel getPayload();
}
