package device;

/**
 * Enumeration defines possible operating modes of controller
 * Important: internally controller operating mode is implemented as three states of  three separate service facets:
 * nxpMode, passageMode and VIP mode
 */
public enum OperatingMode {


    /**
     * VIP enabled, Passage mode disabled, nxp service working, whitelist and passage controller is disabled
     */
    NORMAL,
    /**
     * Passage mode is ON (VIP mode has no effect when Passage is active)
     */
    PASSAGE_MODE_ON,
    /**
     * Passage mode is OFF
     */
    PASSAGE_MODE_OFF,
    /**
     * Signals that given command should toggle current state of Passage mode.
     */
    PASSAGE_MODE_TOGGLE,
    /**
     * VIP mode is ON
     */
    VIP_MODE_ON,
    /**
     * VIP mode is OFF
     */
    VIP_MODE_OFF,
    /**
     * Signals that given command should toggle current state of VIP mode.
     */
    VIP_MODE_TOGGLE
}
