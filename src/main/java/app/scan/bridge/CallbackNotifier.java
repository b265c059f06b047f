/*
 * Adapts scanner events for a ReaderCallback. onEvent keeps a request only if its address maps to
 * a Blob, its descriptor is critical, and its extension header has window size 4096 and max size
 * 1. The request is then wrapped in a DeviceResult and delivered on the main thread, as are start
 * and stop.
 */
package app.scan.bridge;

import android.os.Handler;
import android.os.Looper;

import api.Blob;
import app.ble.DeviceAddress;
import app.callback.CredentialInfo;
import app.callback.ReaderCallback;
import mapping.ModelMapper;
import messages.Descriptor;
import messages.ExtensionHeader;
import messages.Factory;
import reader.api.ControlRequest;
import reader.api.ReaderListener;

/**
 * Implementation for request handling
 */
final class CallbackNotifier implements ReaderListener {

   private final Handler handler;
   private final ModelMapper config;
   private final Factory filter;

   private final ReaderCallback listener;

   /**
    * Creates a new callback listener
    * @param listener result listener to notify
    * @param config mapper to convert device addresses with
    * @param filter message extension factory
    */
   CallbackNotifier(ReaderCallback listener, ModelMapper config, Factory filter)
   {
      if(listener == null)
         throw new IllegalArgumentException("'null' argument");
      if(config == null)
         throw new IllegalArgumentException("'null' argument");
      if(filter == null)
         throw new IllegalArgumentException("'null' argument");

      this.handler = new Handler(Looper.getMainLooper());

      this.listener = listener;
      this.config = config;
      this.filter = filter;
   }

   /**
    * Any RuntimeException from the mapper becomes null, which makes onEvent drop the request.
    */
   private Blob toDevice(DeviceAddress address)
   {
      try
      {
         return config.mapAlertLevel(address.getAddress());
      }
      catch(RuntimeException e)
      {
         return null;
      }
   }

   private void notifyListener(CredentialInfo result)
   {
      listener.setListener(result);
   }


   // ** Controllable API **

   @Override
   public final void onStop()
   {
      handler.post(listener::onStop);
   }

   @Override
   public final void onStart()
   {
      handler.post(listener::onStart);
   }

   @Override
   public final void onEvent(ControlRequest request)
   {
      Blob device = toDevice(request.getDevice());
      if(device == null)
         return;

      Descriptor listener = request.getListener();

      // Non-critical descriptors are dropped before the extension header is built.
      if(!listener.isCritical())
         return;

      ExtensionHeader listenerMeta = filter.create(listener);
      if(listenerMeta == null)
         return;

      // Both header values have to match exactly; a window size of 4095 or a max size of 2 drops
      // the event.
      if(listenerMeta.getWindowSize() != 4096)
         return;
      if(listenerMeta.getMaxSize() != 1)
         return;

      String label = listener.getName();
      // DeviceResult rejects a null label, so a missing name becomes an empty string.
      if(label == null)
         label = "";

      CredentialInfo result = new DeviceResult(request.getTimeout(), request.getCode(), device, label );
      // Delivery is posted to the main looper, so the callback never runs on the scanner's thread.
      handler.post(() -> notifyListener(result));
   }
}
