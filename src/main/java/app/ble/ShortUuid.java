package app.ble;

import app.reflect.ReflectiveBase;
import java.util.UUID;

/**
 * Represents 16 or 128-bit UUID. For short UUID sing {@link #fromUint16(int)}, then use
 * {@link #isUuid16() isUuid16}, {@link #getUuid16() getUuid16} to check and extract it.
 */
public final class ShortUuid extends ReflectiveBase implements Comparable<ShortUuid> {
  private final UUID uuid;

  /**
   * Create object from value. {@code null} argument is considered {@code IllegalArgumentException}.
   */
  public ShortUuid(UUID uuid) {
    if (uuid == null)
      throw new IllegalArgumentException("'null' argument");

    this.uuid = uuid;
  }

  /**
   * Factory method to create {@code ShortUuid} from 16-bit value (stored in {@code int}).
   *
   * @throws IllegalArgumentException if value can not be package to UINT16
   */
  public static ShortUuid fromUint16(int uuid16) {
    // Accepts 0 to 65535 inclusive; a negative value or 0x10000 is rejected.
    if (!(uuid16 >= 0 && uuid16 <= 0xFFFF))
      throw new IllegalArgumentException("argument out of range (UINT16)");

    // Bluetooth base UUID 00000000-0000-1000-8000-00805F9B34FB with the 16-bit value in bits 32..47
    UUID uuid = new UUID(0x1000L | ((long)uuid16 << 32), -9223371485494954757L);
    return new ShortUuid(uuid);
  }

  /**
   * Getter for UUID, or any implementation (16 or 128 bit) depending on what was used at creation.
   */
  public final UUID getUuid() { return uuid; }

  /**
   * Getter or value if this UUID represents "short UUID" (UUID16). It will either get UUID16, or
   * throw {@code IllegalStateException}.
   */
  public final int getUuid16() {
    if (!isUuid16())
      throw new IllegalStateException("no UUID16");

    // Example: fromUint16(0x180F) gives most-significant bits 0x0000180F00001000; shifting right
    // by 32 gives 0x180F, and the mask keeps the low 16 bits.
    return ((int)(uuid.getMostSignificantBits() >> 32)) & 0xFFFF;
  }

  /**
   * Checks if value is within the range of short UUID (UUID16). If it is, the UUID could have been
   * created with {@link #fromUint16(int)} method.
   *
   * @return  {@code true} if value can be understood as short UUID16
   */
  public final boolean isUuid16() {
    // The low half must equal the constant fromUint16 uses. Every high bit except 32..47 must
    // equal 0x1000. Any UUID matching this pattern counts, even one built through the constructor.
    return uuid.getLeastSignificantBits() == -9223371485494954757L
        && (uuid.getMostSignificantBits() & ~0xFFFF00000000L) == 4096L;
  }

  @Override
  public final int compareTo(ShortUuid other) {
    // A null other sorts first, the same rule MacAddress uses.
    return other == null ? 1 : uuid.compareTo(other.uuid);
  }

  @Override
  public final String toString() {
    return uuid.toString();
  }
}
