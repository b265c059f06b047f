package device;

/**
 * Interface contains various methods that are used to extract status information of device.
 */
public interface DeviceStatus {

    /**
     * Returns flag indicating fact that door is currently locked
     * @return true if door is currently locked
     */
    boolean isLocked();

    /**
     * Returns flag indicating fact that local battery voltage is way below threshold
     * @return true if battery voltage is equal or less than battery voltage threshold
     */
    boolean isAlarmActive();

    /**
     * Returns flag that indicate fact that passage mode is currently active.
     * If passage mode is active controller will be always set into open unlock.
     * @return true if passage mode is currently enabled
     */
    boolean isPassageModeOn();

    /**
     * Flag denoting fact that VIP mode is currently active. When VIP  mode is active whitelist entries have no effect
     * on current state of controller.
     * @return true if device is currently in VIP mode
     */
    boolean isVipModeOn();

    /**
     * Returns role of given node, that is set from master node.
     * @return Returns role of given node, that is set from master node.
     */
    ControllerRole getRole();

    /**
     * Returns current generation of node
     * @return current generation of node
     */
    DeviceGeneration getGeneration();

    /**
     * Method returns capabilities of device
     * @return capabilities of device
     */
    Capabilities getCapabilities();

    /**
     * Method returns static battery level
     * @return static battery voltage.
     */
    BatteryLevel getBatteryLevel();

    /**
     * Flag gives information about current state of door sensor
     * @return true if door is open
     */
    boolean isDoorOpen();

    /**
     * Method returns boolean flag that defines if device is in Auto Lock mode
     * @return  boolean flag that defines if device is in Auto Lock mode
     */
    boolean isAutoLock();

    /**
     * defines flag that is true if device is online (multi node topology)
     * @return true if device is online (multi node topology)
     */
    boolean isOnline();
}
