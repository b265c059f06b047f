package app.convert;

import access.Uint8Value;
import app.wrapper.EnumConverter;
import device.BatteryLevel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps raw battery bytes to levels. The map is read-only after construction.
 */
final class LevelConverter implements EnumConverter
{
  private final Map<Uint8Value, BatteryLevel> mapping;
  
  LevelConverter()
  {
    Map<Uint8Value, BatteryLevel> mapping = new HashMap<>();
    
    mapping.put(Uint8Value.TWO, BatteryLevel.LEVEL_OK);
    mapping.put(Uint8Value.THREE, BatteryLevel.LEVEL_LOW);
    mapping.put(Uint8Value.FOUR, BatteryLevel.LEVEL_VERY_LOW);
    mapping.put(Uint8Value.FIVE, BatteryLevel.LEVEL_CRITICAL);
    mapping.put(Uint8Value.MAX_VALUE, BatteryLevel.LEVEL_NA);
    // ONE and MAX_VALUE both mean no level is available.
    mapping.put(Uint8Value.ONE, BatteryLevel.LEVEL_NA);
    mapping.put(Uint8Value.ZERO, BatteryLevel.PERMANENT_POWERED_DEVICE);
    
    this.mapping = Collections.unmodifiableMap(mapping);
  }

  @Override
  public final Enum convert(final Object value)
  {
    Uint8Value input = (Uint8Value) value;
    
    // Null input gives null, while an unknown value gives LEVEL_NA.
    if (input == null) {
      return null;
    }
    
    BatteryLevel output = this.mapping.get(input);
    
    if (output == null)
    {
      return BatteryLevel.LEVEL_NA;
    }
    
    return output;
  }
}
