package app.convert;

import app.wrapper.EnumMapper;
import device.OperatingMode;
import mode.ModeCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Works in the other direction from the converters: it maps an operating mode to the protocol mode
 * code of the same name.
 */
final class ModeConverter implements EnumMapper
{
  private final Map<OperatingMode, ModeCode> mapping;
  
  ModeConverter()
  {
    Map<OperatingMode, ModeCode> mapping = new HashMap<>();
    
    mapping.put(OperatingMode.NORMAL, ModeCode.NORMAL);
    mapping.put(OperatingMode.PASSAGE_MODE_OFF, ModeCode.PASSAGE_MODE_OFF);
    mapping.put(OperatingMode.PASSAGE_MODE_ON, ModeCode.PASSAGE_MODE_ON);
    mapping.put(OperatingMode.PASSAGE_MODE_TOGGLE, ModeCode.PASSAGE_MODE_TOGGLE);
    mapping.put(OperatingMode.VIP_MODE_OFF, ModeCode.VIP_MODE_OFF);
    mapping.put(OperatingMode.VIP_MODE_ON, ModeCode.VIP_MODE_ON);
    mapping.put(OperatingMode.VIP_MODE_TOGGLE, ModeCode.VIP_MODE_TOGGLE);
    
    this.mapping = Collections.unmodifiableMap(mapping);
  }
  
  @Override
  public final Object map(final Enum value)
  {
    OperatingMode key = (OperatingMode) value;
    
    // Null and unlisted modes both return null, so callers must check the result.
    if (key == null) {
      return null;
    }
    
    return this.mapping.get(key);
  }
}
