/*
 * Flattens one ScanResult2 into a new string-keyed HashMap on each toMap call. It stores the
 * payload enum by name() and nests the OperationalStatusMapper map under "argoDeviceSystemState".
 */
package status;

import java.util.HashMap;

import app.scan2.ScanResult2;

public class DeviceInfoMapper {
    private ScanResult2 device;

    public DeviceInfoMapper(ScanResult2 device) {
        this.device = device;
    }

    public HashMap<String, Object> toMap() {
        // A null device throws NullPointerException here, before the map is built.
        OperationalStatusMapper operationalStatus = new OperationalStatusMapper(device.getDetails());
        HashMap<String, Object> map = new HashMap<>();

        map.put("address", device.getRecord().getId());
        map.put("deviceName", device.getAddress());
        map.put("rssi", device.getRssi());
        map.put("argoDeviceType", device.getPayload().name());
        map.put("argoDeviceSystemState", operationalStatus.toMap());

        return map;
    }
}
