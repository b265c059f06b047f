package app.ble;

/**
 * LE PHY type supported in {@code Bluetooth} LE.
 */
public enum PhyType {
  /**
   * LE 1M {@code PHY}.
   */
  LE_1M,

  /**
   * LE 2M {@code PHY}.
   */
  LE_2M,
}
