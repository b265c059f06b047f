/*
 * Immutable result handed to a ReaderCallback, holding the mapped device, its label, an Integer
 * value and a timestamp. device and label are required, while the Integer may be null.
 */
package app.scan.bridge;

import api.Blob;
import app.callback.CredentialInfo;
import app.reflect.ReflectiveBase;

/**
 * Payload representation for device results
 */
final class DeviceResult extends ReflectiveBase implements CredentialInfo
{
   private final long timestamp;
   private final Integer rssi;
   private final Blob device;
   private final String address;

   /**
    * Creates a new result object
    * @param device device
    * @param address device label
    */
   DeviceResult(long timestamp, Integer rssi, Blob device, String address)
   {
      if(device == null)
         throw new IllegalArgumentException("'null' argument");
      if(address == null)
         throw new IllegalArgumentException("'null' argument");

      this.timestamp = timestamp;
      this.rssi = rssi;
      this.address = address;
      this.device = device;
   }

   @Override
   public final Blob getCredential()
   {
      return device;
   }

   @Override
   public final String getLabel()
   {
      return address;
   }

   @Override
   public final Integer getVersion()
   {
      // Returns the value stored from the rssi constructor argument.
      return rssi;
   }
}
