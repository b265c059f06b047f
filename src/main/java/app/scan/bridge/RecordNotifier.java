/*
 * Adapts scanner events for a ResultListener. onEvent keeps a request only if its address is
 * public and starts with the fixed prefix, converts to a Credential, has a critical descriptor
 * with non-null ids, and yields both an advertisement model and service data from those ids.
 * Manufacturer data is optional. Lookups go through the Scheduler and conversions through the
 * ProtocolConverter, and the built ScanRecordEvent is posted to the main looper.
 */
package app.scan.bridge;

import access.AccessFlags;
import access.AccessPolicy;
import access.ConfigFlags;
import android.os.Handler;
import android.os.Looper;
import app.ble.AddressKind;
import app.ble.DeviceAddress;
import app.convert4.ProtocolConverter;
import app.scan2.ResultListener;
import app.scan2.ScanResult2;
import app.scheduler.Scheduler;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import device.Credential;
import device.DeviceModel;
import device.DeviceStatus;
import device.ManufacturerData;
import messages.Descriptor;
import reader.api.ControlRequest;
import reader.api.ReaderListener;

final class RecordNotifier implements ReaderListener {

   // required leading bytes of accepted public addresses
   private static final ByteString prefix = ByteString.wrap(new byte[] {0x00, 0x15, 0x42});

   private final Handler handler;
   private final ResultListener callback;
   private final Scheduler scheduler;
   private final ProtocolConverter factory;

   /**
    * Creates a new result listener
    * @param callback result listener to notify
    */
   RecordNotifier(ResultListener callback, ProtocolConverter factory, Scheduler scheduler )
   {
      if(callback == null)
         throw new IllegalArgumentException("'null' argument");
      if(scheduler == null)
         throw new IllegalArgumentException("'null' argument");
      if(factory == null)
         throw new IllegalArgumentException("'null' argument");

      this.callback = callback;
      this.scheduler = scheduler;
      this.factory = factory;
      this.handler = new Handler(Looper.getMainLooper());
   }

   /**
    * For example, a public address beginning 00 15 42 passes the prefix test while one beginning
    * 00 15 43 does not. A random-kind address fails at once.
    */
   private Credential toResult(DeviceAddress address)
   {
      // only public addresses starting with the prefix are accepted
      boolean isPublic = AddressKind.PUBLIC.equals(address.getKind());
      boolean isPacid = isPublic;

      if(isPublic)
      {
         AbstractBytes data = address.getAddress().getValue();
         // Compares only the first three bytes; the rest of the address is not checked.
         for(int i=0; i<prefix.length(); i++)
            if(data.get(i) != prefix.get(i)) {
               isPacid = false;
               break;
            }
      }

      if( !isPacid )
         return null;

      // Conversion failures become null, which makes onEvent drop the request.
      try
      {
         return factory.toCredential(address.getAddress());
      }
      catch(RuntimeException e)
      {
         return null;
      }
   }

   private DeviceStatus parseServiceData(int[] bytes)
   {
      // Only the length lookup is required; a null class lookup is passed on to the converter as
      // is.
      AccessPolicy config = scheduler.findLengthType(bytes);
      ConfigFlags lifecycle = scheduler.findClassType(bytes);

      if(config == null)
         return null;

      try
      {
         return factory.toDeviceStatus(config, lifecycle);
      }
      catch(RuntimeException e)
      {
         return null;
      }
   }

   /**
    * Returns null when no value type is found or conversion throws; onEvent accepts that null.
    */
   private ManufacturerData parseManufacturerData(int[] bytes)
   {
      AccessFlags controlFlags = scheduler.findValueType(bytes);

      if(controlFlags == null)
         return null;

      try
      {
         return factory.toManufacturerData(controlFlags);
      }
      catch(RuntimeException e)
      {
         return null;
      }
   }

   /**
    * The fully qualified name on the next line refers to the same DeviceModel type as the method's
    * return type.
    */
   private DeviceModel parseAdvertisement(int[] bytes)
   {
      device.DeviceModel deviceModel = scheduler.findTagType(bytes);

      if(deviceModel == null)
         return null;

      try
      {
         return factory.toDeviceModel(deviceModel);
      }
      catch(RuntimeException e)
      {
         return null;
      }
   }

   private void notifyResult(ScanResult2 result)
   {
      callback.onResult(result);
   }


   // ** Controllable API **

   @Override
   public final void onStop()
   {
      handler.post(callback::onStop);
   }

   @Override
   public final void onStart()
   {
      handler.post(callback::onStart);
   }

   @Override
   public final void onEvent(ControlRequest request)
   {
      Credential record = toResult(request.getDevice());
      if(record == null)
         return;

      Descriptor listener = request.getListener();

      // Non-critical descriptors are dropped before any id parsing.
      if(!listener.isCritical())
         return;

      int[] data = listener.getIds();
      if(data == null)
         return;

      // Advertisement and service data are both required; missing either drops the event before a
      // label is built.
      DeviceModel advertisement = parseAdvertisement(data);
      if(advertisement == null)
         return;

      DeviceStatus serviceData = parseServiceData(data);
      if(serviceData == null)
         return;

      String labelText = listener.getName();
      // ScanRecordEvent rejects a null label, so a missing name becomes an empty string.
      if(labelText == null)
         labelText = "";

      // May be null; ScanRecordEvent accepts a null value here.
      ManufacturerData controlFlags = parseManufacturerData(data);
      ScanResult2 result = new ScanRecordEvent(request.getTimeout(), request.getCode(), record, advertisement, labelText, serviceData, controlFlags);
      handler.post(() -> notifyResult(result));
   }
}
