package app.convert;

import access.ProductType;
import app.wrapper.EnumConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps product types to device models of the same name.
 */
final class ProductTypeConverter implements EnumConverter
{
  private final Map<ProductType, device.DeviceModel> mapping;
  
  /**
   * A product type without a put here converts to null, so adding a product type needs a matching
   * entry.
   */
  ProductTypeConverter()
  {
    Map<ProductType, device.DeviceModel> mapping = new HashMap<>();
    
    mapping.put(ProductType.ARIES, device.DeviceModel.ARIES);
    mapping.put(ProductType.EMOTION_SMART, device.DeviceModel.EMOTION_SMART);
    mapping.put(ProductType.LIBRA, device.DeviceModel.LIBRA);
    mapping.put(ProductType.LOCKER, device.DeviceModel.LOCKER);
    mapping.put(ProductType.MAYA, device.DeviceModel.MAYA);
    mapping.put(ProductType.MULLION, device.DeviceModel.MULLION);
    mapping.put(ProductType.MULLION_KB, device.DeviceModel.MULLION_KB);
    mapping.put(ProductType.MULLION_RELAY, device.DeviceModel.MULLION_RELAY);
    mapping.put(ProductType.MULLION_RELAY_KB, device.DeviceModel.MULLION_RELAY_KB);
    mapping.put(ProductType.SMART_READER, device.DeviceModel.SMART_READER);
    mapping.put(ProductType.SMART_READER_KB, device.DeviceModel.SMART_READER_KB);
    mapping.put(ProductType.SMART_READER_KB_FP, device.DeviceModel.SMART_READER_KB_FP);
    mapping.put(ProductType.SMART_RELAY, device.DeviceModel.SMART_RELAY);
    mapping.put(ProductType.STYLOS_KD, device.DeviceModel.STYLOS_KD);
    mapping.put(ProductType.STYLOS_LED, device.DeviceModel.STYLOS_LED);
    mapping.put(ProductType.X1R_EVO, device.DeviceModel.X1R_EVO);
    
    this.mapping = Collections.unmodifiableMap(mapping);
  }

  @Override
  public final Enum convert(final Object value)
  {
    ProductType key = (ProductType) value;
    
    // No fallback model exists: null input and unmapped types both return null.
    if (key == null) {
      return null;
    }
    
    return this.mapping.get(key);
  }
}
