package device;

/**
 * Interface describes basic firmware info such as info about current firmware version and currently downloaded firmare.
 */
public interface FirmwareInfo {

    /**
     * Returns information about current firmware version
     * @return information object about current firmware version
     */
    FirmwareVersion getCurrentVersion();

    /**
     * Returns information about firmware version that is yet to be applied.
     * @return information about firmware version that is yet to be applied.
     */
    FirmwareVersion getTargetVersion();
}
