/*
 * Wraps an int checked to lie in the unsigned 8-bit range and shows it through HexUtils.uint8ToHex
 * in toString.
 */
package app.ble;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public final class UInt8Value extends ReflectiveBase {
  static {
    new UInt8Value(0);
    new UInt8Value(1);
    new UInt8Value(2);
    new UInt8Value(3);
  }

  private final int value;

  public UInt8Value(int value) {
    // Example: 0 and 255 pass; -1 or 256 throws IllegalArgumentException.
    if (!(value >= 0 && value <= 0xFF))
      throw new IllegalArgumentException("argument out of range (UINT8)");

    this.value = value;
  }

  public final int getValue() { return value; }

  @Override
  public final String toString() {
    return HexUtils.uint8ToHex(value);
  }
}
