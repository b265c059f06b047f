package device;

/**
 * Marks the manufacturer-specific part of a lock's advertisement, as the converter presents it.
 */
public interface ManufacturerData {

}
