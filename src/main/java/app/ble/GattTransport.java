/*
 * Marks a device address as a GATT over Bluetooth LE transport by passing the fixed key
 * "BTLE-GATT" and the address to the KeyedValue base.
 */
package app.ble;

import keyedvalue.KeyedValue;

/**
 * Transport for GATT/BTLE protocol.
 */
public final class GattTransport extends KeyedValue<DeviceAddress> {
  public GattTransport(DeviceAddress deviceAddress) {
    super("BTLE-GATT", deviceAddress);
  }
}
