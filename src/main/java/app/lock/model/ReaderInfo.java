package app.lock.model;

/**
 * Marks the wireless options a Bluetooth reader user carries, as the converter presents them.
 */
public interface ReaderInfo {

}
