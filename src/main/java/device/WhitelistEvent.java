package device;

/**
 * Enumeration describes type of given event that occurred in device whitelist
 */
public enum  WhitelistEvent {

    /**
     * Specified whitelist entry is modified
     */
    WL_CHANGED,
    /**
     * New fingerprint has been added to whitelist
     */
    WL_ADD_FINGERPRINT,
    /**
     * Specified fingerprint already defined in whitelist
     */
    WL_DUP_FINGERPRINT,
    /**
     * Specified RFID tag has been added to whitelist
     */
    WL_ADD_RFID,
    /**
     * Specified RFID tag is already defined in whitelist
     */
    WL_DUP_RFID,
    /**
     * New PIN has been added to whitelist
     */
    WL_ADD_PIN,
    /**
     * Specified PIN already defined in whitelist
     */
    WL_DUP_PIN,
    /**
     * Configuration has been modified, status register needs refreshing
     */
    CFG_CHANGED,
    /**
     * Fingerprint enrollment has been started
     */
    FINGERPRINT_ENROLL_START,
    /**
     * Most recent step in fingerprint enrollment has been successful
     */
    FINGERPRINT_ENROLL_STEP,
    /**
     * Fingerprint enrollment has been ended (user has either finished or canceled the process)
     */
    FINGERPRINT_ENROLL_END
}
