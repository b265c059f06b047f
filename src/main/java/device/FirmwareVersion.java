package device;

/**
 * Interface describes firmware according to version numbers, codename, description, ect.
 */
public interface FirmwareVersion extends Comparable<FirmwareVersion> {

    /**
     * Returns version label in firmware image/package.
     */
    String getLabel();

    /**
     * Returns codename assigned to firmware image codename.
     * @return codename assigned to firmware image codename.
     */
    String getCodename();

    /**
     * Returns string that describes firmware environment or version.
     * @return string that describes firmware environment or version.
     */
    String getDescription();

    /**
     * Returns revision number of firmware image
     * @return revision number of firmware image
     */
    int getRevision();

}
