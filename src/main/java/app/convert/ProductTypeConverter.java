package app.convert;

import device.DeviceModel;
import app.wrapper.EnumConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps product types to device models of the same name.
 */
final class ProductTypeConverter implements EnumConverter
{
  private final Map<DeviceModel, device.DeviceModel> mapping;
  
  /**
   * A product type without a put here converts to null, so adding a product type needs a matching
   * entry.
   */
  ProductTypeConverter()
  {
    Map<DeviceModel, device.DeviceModel> mapping = new HashMap<>();
    
    mapping.put(DeviceModel.ARIES, device.DeviceModel.ARIES);
    mapping.put(DeviceModel.EMOTION_SMART, device.DeviceModel.EMOTION_SMART);
    mapping.put(DeviceModel.LIBRA, device.DeviceModel.LIBRA);
    mapping.put(DeviceModel.LOCKER, device.DeviceModel.LOCKER);
    mapping.put(DeviceModel.MAYA, device.DeviceModel.MAYA);
    mapping.put(DeviceModel.MULLION, device.DeviceModel.MULLION);
    mapping.put(DeviceModel.MULLION_KB, device.DeviceModel.MULLION_KB);
    mapping.put(DeviceModel.MULLION_RELAY, device.DeviceModel.MULLION_RELAY);
    mapping.put(DeviceModel.MULLION_RELAY_KB, device.DeviceModel.MULLION_RELAY_KB);
    mapping.put(DeviceModel.SMART_READER, device.DeviceModel.SMART_READER);
    mapping.put(DeviceModel.SMART_READER_KB, device.DeviceModel.SMART_READER_KB);
    mapping.put(DeviceModel.SMART_READER_KB_FP, device.DeviceModel.SMART_READER_KB_FP);
    mapping.put(DeviceModel.SMART_RELAY, device.DeviceModel.SMART_RELAY);
    mapping.put(DeviceModel.STYLOS_KD, device.DeviceModel.STYLOS_KD);
    mapping.put(DeviceModel.STYLOS_LED, device.DeviceModel.STYLOS_LED);
    mapping.put(DeviceModel.X1R_EVO, device.DeviceModel.X1R_EVO);
    
    this.mapping = Collections.unmodifiableMap(mapping);
  }

  @Override
  public final Enum convert(final Object value)
  {
    DeviceModel key = (DeviceModel) value;
    
    // No fallback model exists: null input and unmapped types both return null.
    if (key == null) {
      return null;
    }
    
    return this.mapping.get(key);
  }
}
