package device;

/**
 * Enumeration presenting type of BLE activity supported by device
 */
public enum  BluetoothType {
    /**
     * NONE means the device performs no BLE activity at all.
     */
    NONE,
    BT_READER_CENTRAL,
    BT_LOCK_PERIPHERAL
}
