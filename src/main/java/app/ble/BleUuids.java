/*
 * Holds shared UUID constants: one full 128-bit value wrapped in ShortUuid, four 16-bit short
 * UUIDs built through ShortUuid.fromUint16, and a two-byte zero value as a ByteString.
 */
package app.ble;

import codec.bytes.ByteString;
import java.util.UUID;

public final class BleUuids {
  public static final ShortUuid BASE_UUID = new ShortUuid(UUID.fromString("00001000-d102-11e1-9b23-00025b00a6a6"));

  /**
   * fromUint16 puts the value into bits 32 to 47 of the Bluetooth base UUID, so isUuid16 is true
   * for these four and getUuid16 returns 1 to 4.
   */
  public static final ShortUuid UUID16_ONE = ShortUuid.fromUint16(1);
  public static final ShortUuid UUID16_TWO = ShortUuid.fromUint16(2);
  public static final ShortUuid UUID16_THREE = ShortUuid.fromUint16(3);
  public static final ShortUuid UUID16_FOUR = ShortUuid.fromUint16(4);

  public static final ByteString ZERO_UINT16 = ByteString.wrap(new byte[] {0, 0});
}
