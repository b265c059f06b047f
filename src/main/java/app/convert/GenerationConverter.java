package app.convert;

import access.Priority;
import app.wrapper.EnumConverter;
import device.DeviceGeneration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps priority ZERO, ONE and TWO to generations 1, 2 and 3.
 */
final class GenerationConverter implements EnumConverter
{
  private final Map<Priority, DeviceGeneration> mapping;

  GenerationConverter()
  {
    Map<Priority, DeviceGeneration> mapping = new HashMap<>();

    mapping.put(Priority.ZERO, DeviceGeneration.GEN_1);
    mapping.put(Priority.ONE, DeviceGeneration.GEN_2);
    mapping.put(Priority.TWO, DeviceGeneration.GEN_3);

    this.mapping = Collections.unmodifiableMap(mapping);
  }

  @Override
  public final Enum convert(final Object value)
  {
    Priority input = (Priority) value;

    // Null gives null. Any other unmapped value gives UNKNOWN, never null.
    if (input == null) {
      return null;
    }

    DeviceGeneration output = this.mapping.get(input);

    if (output == null) {
      return DeviceGeneration.UNKNOWN;
    }

    return output;
  }
}
