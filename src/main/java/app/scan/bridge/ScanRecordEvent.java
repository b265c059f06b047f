/*
 * Immutable scan result handed to a ResultListener, combining the credential record, advertisement
 * model, label, service data, optional manufacturer data, timestamp and an Integer rssi. The
 * constructor rejects null for the record, advertisement, label and service data, while
 * manufacturer data and rssi may be null.
 */
package app.scan.bridge;

import app.reflect.ReflectiveBase;
import app.scan2.ScanResult2;
import device.Credential;
import device.DeviceModel;
import device.DeviceStatus;
import device.ManufacturerData;

/**
 * Payload representation for scan record results
 */
final class ScanRecordEvent extends ReflectiveBase implements ScanResult2
{
   private final Credential device;
   private final DeviceModel advertisement;
   private final String address;
   private final DeviceStatus serviceData;
   private final ManufacturerData manufacturerData;
   /**
    * Returned by getTimestamp; RecordNotifier fills it from the request's getTimeout value.
    */
   private final long timestamp;
   /**
    * Boxed so that it can be null; getRssi returns it unchanged.
    */
   private final Integer rssi;

   /**
    * Creates a new result object
    * @param record device record
    * @param address device label
    * @param advertisement advertisement data included during scanning
    * @param serviceData service data included during scanning
    * @param manufacturerData Manufacturer-specific data included during scanning
    */
   ScanRecordEvent(long timestamp, Integer rssi, Credential record, DeviceModel advertisement, String address, DeviceStatus serviceData, ManufacturerData manufacturerData)
   {
      if(record == null)
         throw new IllegalArgumentException("'null' argument");
      if(advertisement == null)
         throw new IllegalArgumentException("'null' argument");
      if(address == null)
         throw new IllegalArgumentException("'null' argument");
      if(serviceData == null)
         throw new IllegalArgumentException("'null' argument");

      this.timestamp = timestamp;
      this.rssi = rssi;
      this.device = record;
      this.advertisement = advertisement;
      this.address = address;
      this.serviceData = serviceData;
      this.manufacturerData = manufacturerData;
   }

   @Override
   public final long getTimestamp()
   {
      return timestamp;
   }

   @Override
   public final DeviceStatus getDetails()
   {
      // getDetails exposes the service data status passed to the constructor.
      return serviceData;
   }

   @Override
   public final String getAddress()
   {
      return address;
   }

   @Override
   public final Integer getRssi()
   {
      return rssi;
   }

   @Override
   public final Credential getRecord()
   {
      return device;
   }

   @Override
   public final DeviceModel getPayload()
   {
      // getPayload exposes the advertisement model.
      return advertisement;
   }
}
