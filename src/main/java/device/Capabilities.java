package device;

/**
 * Interface defines capabilities of it device. Implementing classes can bring information about generic
 * hardware properties according to given version of generation of lock.
 *
 */
public interface Capabilities {

    /**
     * Capability defines if it device supports fingerprint authentications
     * @return true if fingerprint hardware is supported
     */
    boolean hasFingerprint();

    /**
     * Capability defines if it device supports card authentications.
     * @return true if card hardware is supported.
     */
    boolean hasRfid();

    /**
     * Capability defines if it device supports PIN code authentications.
     * @return true if PIN code hardware is supported.
     */
    boolean hasPin();

    /**
     * Capability defines if given device has any physical keypad associated with it.
     * Note: keypad is used to scan PIN or card ID depending on hardware availability.
     * @return true if keypad is available. False in other case.
     */
    boolean hasKeypad();

    /**
     * Capability defines if given device has any relay controller associated with it.
     * Note: Relay is used to open door.
     * @return true if relay hardware is available. false in other case.
     */
    boolean hasRelay();

}
