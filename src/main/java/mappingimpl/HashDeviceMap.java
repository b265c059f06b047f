package mappingimpl;

import app.scan2.ScanResult2;

import device.LockDevice;

import mapping.DeviceMap;

import java.util.HashMap;

/**
 * Keeps one LockDevice per address, so repeated advertisements of a lock give the same object
 * and a list of them holds each lock once.
 */
public class HashDeviceMap implements DeviceMap<ScanResult2, LockDevice> {

    private final HashMap<String, LockDevice> devices = new HashMap<>();

    @Override
    public synchronized LockDevice get(ScanResult2 result) {
        // The record holds the MAC address; getAddress is the advertised name.
        String address = result.getRecord().getId();
        LockDevice device = devices.get(address);
        if (device == null) {
            device = new LockDevice(result.getAddress(), address, result.getPayload().name());
            devices.put(address, device);
        }
        return device;
    }
}
