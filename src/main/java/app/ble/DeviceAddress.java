package app.ble;

import app.reflect.ReflectiveBase;

/**
 * Holder for device address (MAC), and address type ({@link AddressKind}).
 */
public final class DeviceAddress extends ReflectiveBase implements Comparable<DeviceAddress> {
  private final MacAddress address;
  private final AddressKind kind;

  /**
   * Create device address with given parameters; {@code kind} must not be {@code null}.
   */
  public DeviceAddress(AddressKind kind, MacAddress address) {
    // Only kind is checked here; a null address is stored as given.
    if (kind == null)
      throw new IllegalArgumentException("'null' argument");

    this.address = address;
    this.kind = kind;
  }

  /**
   * Getter for address.
   */
  public final MacAddress getAddress() { return address; }

  /**
   * Getter for {@link AddressKind address type}.
   */
  public final AddressKind getKind() { return kind; }

  /**
   * Orders by kind first, using AddressKind declaration order, so PUBLIC sorts before RANDOM.
   * Equal kinds are then ordered by MAC address. A null other sorts first.
   */
  @Override
  public final int compareTo(DeviceAddress other) {
    if (other == null)
      return 1;

    int result = kind.compareTo(other.kind);
    return result != 0 ? result : address.compareValue(other.address);
  }
}
