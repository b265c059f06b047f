package app.ble;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * Represents Bluetooth Device Address (BD_ADDR).
 */
public final class MacAddress extends ReflectiveBase implements Comparable<MacAddress> {
  static {
    new MacAddress(HexUtils.fromHexString("00:00:00:00:00:00", 6));
    new MacAddress(HexUtils.fromHexString("FF:FF:FF:FF:FF:FF", 6));
  }

  private final ByteString value;

  /**
   * Create object from given values. Argument {@code null} is not allowed.
   *
   * @throws IllegalArgumentException
   *   if argument is {@code null}, or the size is not 6 bytes
   */
  public MacAddress(ByteString value) {
    if (value == null)
      throw new IllegalArgumentException("'null' argument");

    // Exactly six bytes are required; a 5- or 7-byte value is rejected, and the size appears in
    // the message.
    if (value.length() != 6)
      throw new IllegalArgumentException("invalid size: " + value.length());

    this.value = value;
  }

  /**
   * Create object from given values. {@code null} argument is not allowed.
   *
   * @throws IllegalArgumentException
   *   if argument is null, or the size is not 6 bytes
   */
  public MacAddress(byte[] value) {
    if (value == null)
      throw new IllegalArgumentException("'null' argument");

    // Same six-byte rule as the ByteString constructor, so both constructors accept the same
    // inputs.
    if (value.length != 6)
      throw new IllegalArgumentException("invalid size: " + value.length);

    this.value = ByteString.copyOf(value);
  }

  /**
   * Getter for 6-byte, non-{@code null} value.
   */
  public final ByteString getValue() { return value; }

  /**
   * Compare this {@link #getValue() value} with value of another object. {@code null}-safe.
   *
   * @return  a negative value, zero or a positive value if the value in this object is less than,
   *          equal to, or greater than the value of given other object. {@code null} other objects
   *          are ordered in front.
   *
   * @see  #compareTo(MacAddress)
   */
  public final int compareValue(MacAddress other) {
    // Any instance compares greater than null, so null sorts first.
    return other == null ? 1 : value.compareTo(other.value);
  }

  @Override
  public final int compareTo(MacAddress other) {
    // Same ordering as compareValue, so sorting and compareValue never disagree.
    return other == null ? 1 : value.compareTo(other.value);
  }

  @Override
  public final String toString() {
    StringBuilder addressBuilder = new StringBuilder();
    // Bytes are printed in stored order, with ':' only between them and none after the last one.
    for (int i = 0; i < value.length(); ++i) {
      if (i > 0)
        addressBuilder.append(":");

      addressBuilder.append(HexUtils.byteToHex(value.get(i)));
    }

    return addressBuilder.toString();
  }
}
