package selection;

import device.LockDevice;

/**
 * Receives each lock a scan reports, once per advertisement.
 */
public interface DeviceSelectionListener {

    void addDevice(LockDevice device);
}
