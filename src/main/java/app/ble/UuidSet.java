/*
 * Groups the five UUIDs used when connecting: a 128-bit base value and four 16-bit short UUIDs
 * taken from BleUuids. Instances come only from the nested builder, whose build() copies the five
 * fields from a private scratch instance into a fresh one. DEFAULT_SETTINGS is such an instance,
 * and ConnectionSettings uses it as its default GATT settings.
 */
package app.ble;

import app.reflect.ReflectiveBase;

/**
 * Class used to encapsulate UUID definitions used for connection.
 */
public final class UuidSet extends ReflectiveBase {
  public static final ShortUuid DEFAULT_UUID = BleUuids.BASE_UUID;
  public static final ShortUuid UUID_ONE = BleUuids.UUID16_ONE;
  public static final ShortUuid UUID_TWO = BleUuids.UUID16_TWO;
  public static final ShortUuid UUID_THREE = BleUuids.UUID16_THREE;
  public static final ShortUuid UUID_FOUR = BleUuids.UUID16_FOUR;

  /**
   * Builder pattern used to allow objects to be immutable. All values in this builder have default
   * values.
   */
  public static final class UuidSetBuilder {
    private final UuidSet other;

    public UuidSetBuilder() {
      this.other = new UuidSet();
    }

    /**
     * Copies field by field, so the returned object and the scratch instance are separate objects.
     */
    public final UuidSet build() {
      UuidSet uuidSet = new UuidSet();
      uuidSet.firstUuid = other.firstUuid;
      uuidSet.secondUuid = other.secondUuid;
      uuidSet.thirdUuid = other.thirdUuid;
      uuidSet.fourthUuid = other.fourthUuid;
      uuidSet.fifthUuid = other.fifthUuid;
      return uuidSet;
    }
  }

  /**
   * Static fields are set in textual order, and the instance field initializers below read the
   * constants above. If this line moved above them, the fields of DEFAULT_SETTINGS would be null.
   */
  public static final UuidSet DEFAULT_SETTINGS = new UuidSetBuilder().build();

  /**
   * Field initializers give each new instance, scratch or built, these values in this order.
   */
  private ShortUuid firstUuid = DEFAULT_UUID;
  private ShortUuid secondUuid = UUID_ONE;
  private ShortUuid thirdUuid = UUID_TWO;
  private ShortUuid fourthUuid = UUID_THREE;
  private ShortUuid fifthUuid = UUID_FOUR;

  private UuidSet() {
  }

  public final ShortUuid getFourthUuid() {
    return fourthUuid;
  }

  public final ShortUuid getFifthUuid() {
    return fifthUuid;
  }

  public final ShortUuid getSecondUuid() {
    return secondUuid;
  }

  public final ShortUuid getThirdUuid() {
    return thirdUuid;
  }

  public final ShortUuid getFirstUuid() {
    return firstUuid;
  }
}
