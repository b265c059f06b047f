package app.convert;

import app.device.Uint16;
import app.wrapper.EnumConverter;
import device.FingerprintLevel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps 16-bit flag values ZERO to SEVEN onto FL_0 to FL_7.
 */
final class FlagConverter implements EnumConverter
{
  private final Map<Uint16, FingerprintLevel> mapping;
  
  FlagConverter()
  {
    Map<Uint16, FingerprintLevel> mapping = new HashMap<>();
    
    mapping.put(Uint16.ZERO, FingerprintLevel.FL_0);
    mapping.put(Uint16.ONE, FingerprintLevel.FL_1);
    mapping.put(Uint16.TWO, FingerprintLevel.FL_2);
    mapping.put(Uint16.THREE, FingerprintLevel.FL_3);
    mapping.put(Uint16.FOUR, FingerprintLevel.FL_4);
    mapping.put(Uint16.FIVE, FingerprintLevel.FL_5);
    mapping.put(Uint16.SIX, FingerprintLevel.FL_6);
    mapping.put(Uint16.SEVEN, FingerprintLevel.FL_7);
    
    this.mapping = Collections.unmodifiableMap(mapping);
  }
  
  @Override
  public final Enum convert(final Object value)
  {
    Uint16 input = (Uint16) value;
    
    // Never returns null. Both null and any value above SEVEN fall back to FL_0.
    if (input == null) {
      return FingerprintLevel.FL_0;
    }
    
    FingerprintLevel output = this.mapping.get(input);
    
    if (output == null)
    {
      return FingerprintLevel.FL_0;
    }
    
    return output;
  }
}
