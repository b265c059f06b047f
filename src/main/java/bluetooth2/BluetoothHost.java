/*
 * Declares a reader device that also exposes an Android BluetoothAdapter.
 */
package bluetooth2;

import android.bluetooth.BluetoothAdapter;
import reader.api.ReaderDevice;

public interface BluetoothHost extends ReaderDevice {
  BluetoothAdapter getAdapter();
}
