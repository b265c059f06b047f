package device;

/**
 * Enumeration displays battery level matching current battery voltage.
 */
public enum BatteryLevel {
    /**
     * Device is permanent powered, battery level is not applicable
     */
    PERMANENT_POWERED_DEVICE,
    /**
     * Battery level not applicable
     */
    LEVEL_NA,
    /**
     * Battery level is critical
     */
    LEVEL_CRITICAL,
    /**
     * Battery level is very low
     */
    LEVEL_VERY_LOW,
    /**
     * Battery level is low
     */
    LEVEL_LOW,
    /**
     * Battery level is ok
     */
    LEVEL_OK
}
