package device;

/**
 * Enumeration describes generation of it lock
 */
public enum DeviceGeneration {
    /**
     * First generation of lock
     */
    GEN_1,
    /**
     * Second generation of lock
     */
    GEN_2,
    /**
     * Third generation of lock
     */
    GEN_3,
    /**
     * Unknown generation of lock
     */
    UNKNOWN
}
