/*
 * Binds the base scanner to the Android BluetoothLeScanner. onStartScan builds ScanSettings and
 * starts an unfiltered scan with one shared callback, and onStopScan stops it through that same
 * callback instance. The callback turns each ScanResult into an onDeviceFound call, and a platform
 * scan failure becomes resetScanState.
 */
package app.context;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import app.ble.ReservedValue;
import bluetooth2.BluetoothHost;
import app.link.ServiceHost;
import errors.ConnectionException;
import errors.ReadTimeoutException;
import errors.WriteException;

import java.util.List;

public class LeScanner extends BaseBleScanner
{
   // ** class constructor **

   public LeScanner(ServiceHost environment)
   {
      super(environment);

   }

   /**
    * All three callbacks lead back into BaseBleScanner: results go to onDeviceFound, failures to
    * resetScanState.
    */
   private final class ScanCallbackImpl extends ScanCallback
   {
      @Override
      public final void onScanResult(int callbackType, ScanResult result)
      {
         if (result == null)
            return;

         ScanRecord record = result.getScanRecord();
         byte[] data = (record == null ? null : record.getBytes());

         // notify scope
         LeScanner.this.onDeviceFound(result.getDevice(), result.getRssi(), data);
      }

      @Override
      public final void onBatchScanResults(List<ScanResult> results)
      {
         // Batched results are replayed one by one through onScanResult.
         if (results == null || results.isEmpty())
            return;

         for (ScanResult result : results)
            onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
      }

      @Override
      public final void onScanFailed(int errorCode)
      {
         final ConnectionException error = new ConnectionException("Scan Failed - EC: " + String.valueOf(errorCode));

         // The error object is not passed on; the scan state is cleared and listeners get onStop.
         resetScanState();
      }
   }

   /**
    * One instance per scanner, because the platform matches stopScan to the callback passed to
    * startScan.
    */
   protected final ScanCallback scanCallback = new ScanCallbackImpl();

   @Override
   protected void onStartScan(BluetoothHost host, ReservedValue flags)
   {
      try
      {
         BluetoothAdapter adapter = host.getAdapter();
         BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();

         if (scanner == null)
            throw new ConnectionException("failed to retrieve LeScanner");

         ScanSettings.Builder settingsBld = new ScanSettings.Builder();
         // Any non-null flags make configureSettings throw, so the start fails before the scan
         // begins.
         configureSettings(settingsBld, flags);

         // flags are not supported
         if (flags != null)
            throw new NullPointerException();

         ScanSettings settings = settingsBld.build();
         // A null filter list means every advertisement reaches the callback.
         scanner.startScan(null, settings, scanCallback);
      } catch (Throwable problem)
      {
         // Lets checked exceptions such as the ConnectionException above leave a method that
         // declares none, so startScanInternal's catch can reset state.
         throw sneakyThrow(problem);
      }
   }

   @Override
   protected final void onStopScan(BluetoothHost source)
   {
      BluetoothAdapter adapter = source.getAdapter();
      BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
      // A missing scanner (for example with the adapter off) means there is nothing to stop.
      if (scanner == null)
         return;

      // stop scan
      try
      {
         scanner.stopScan(scanCallback);
      }
      catch (RuntimeException e)
      {
      }
   }

   /**
    * The unchecked cast to T lets the compiler accept rethrowing any Throwable as is, without
    * wrapping it.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(java.lang.Throwable t) throws T
   {
      throw (T)t;
   }

   protected void configureSettings(ScanSettings.Builder builder, ReservedValue flags)
   {
      // A zero delay delivers each result at once through onScanResult instead of in batches.
      builder.setReportDelay(0L);

      // flags are not supported
      if(flags != null)
         throw new NullPointerException();
      builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
   }

   @Override
   protected void checkPermissions(BluetoothHost host) throws ReadTimeoutException, WriteException {
      // Subclasses have to override this; calling it here throws AbstractMethodError.
      throw new AbstractMethodError();
   }
}
