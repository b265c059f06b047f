package app.convert;

import access.Grade;
import app.wrapper.EnumConverter;
import device.ControllerRole;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Grade ZERO, ONE and TWO give NORMAL, MASTER and OFFLINE.
 */
final class RoleConverter implements EnumConverter
{
  private final Map<Grade, ControllerRole> mapping;
  
  RoleConverter()
  {
    Map<Grade, ControllerRole> mapping = new HashMap<>();
    
    mapping.put(Grade.ZERO, ControllerRole.NORMAL);
    mapping.put(Grade.ONE, ControllerRole.MASTER);
    mapping.put(Grade.TWO, ControllerRole.OFFLINE);
    
    this.mapping = Collections.unmodifiableMap(mapping);
  }

  @Override
  public final Enum convert(final Object value)
  {
    Grade input = (Grade) value;
    
    // Returns null both for null and for grades not listed.
    if (input == null) {
      return null;
    }
    
    return this.mapping.get(input);
  }
}
