package app.ble;

/**
 * Type of address.
 */
public enum AddressKind {
  /**
   * Declaration order sets the DeviceAddress sort order; PUBLIC sorts before RANDOM.
   */
  PUBLIC,

  RANDOM,
}
