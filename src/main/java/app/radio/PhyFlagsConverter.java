package app.radio;

import app.ble.PhyType;
import app.codec9.Encoder;

import java.util.Set;

/**
 * Encodes sets of {@code PhyType} enumeration values into
 * PHY flag bits (LE 1M = 1, LE 2M = 2).
 */
public final class PhyFlagsConverter implements Encoder {

  @Override
  public final Object encode(Object value) {
    // The cast is unchecked, so a set holding other element types is not detected here.
    Set<PhyType> types = (Set) value;
    if (types == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    int flags = 0;
    if (types.contains(PhyType.LE_1M)) {
      flags |= 1;
    }
    if (types.contains(PhyType.LE_2M)) {
      flags |= 2;
    }

    // The result is a boxed Integer: both types give 3, an empty set gives 0, and other PHY types
    // add no bits.
    return flags;
  }

}
