/*
 * Builds a fresh HashMap from one DeviceStatus on each toMap call. Booleans go in as read and enum
 * values as their name() strings. The PrivacyStatusMapper map for the device's capabilities is
 * nested under "argoDeviceOpenModeState".
 */
package status;

import java.util.HashMap;

import device.DeviceStatus;

public class OperationalStatusMapper {
    private DeviceStatus device;

    public OperationalStatusMapper(DeviceStatus device) {
        this.device = device;
    }

    public HashMap<String, Object> toMap() {
        PrivacyStatusMapper privacyStatus = new PrivacyStatusMapper(device.getCapabilities());
        HashMap<String, Object> map = new HashMap<>();

        map.put("isDoorStatusSupported", device.isAlarmActive());
        map.put("isDoorStatusClosed", device.isDoorOpen());
        map.put("isInvitationSupported", device.isPassageModeOn());
        map.put("isInvitationPending", device.isVipModeOn());
        map.put("isUserLoginSupported", device.isOnline());
        map.put("isAuxBatteryLow", device.isLocked());
        // Calling name() means a null role, battery level or generation throws
        // NullPointerException instead of storing null.
        map.put("argoDeviceOperationalMode", device.getRole().name());
        map.put("argoDeviceOpenModeState", privacyStatus.toMap());
        map.put("argoDeviceBatteryLevel", device.getBatteryLevel().name());
        map.put("isBt5Device", device.isAutoLock());
        map.put("deviceGeneration", device.getGeneration().name());

        return map;
    }
}
