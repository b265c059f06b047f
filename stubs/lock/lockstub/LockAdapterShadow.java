package lockstub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Part of the lock device stand-in: the adapter shadow keeps one device per address only for
 * lookups by text, while the SDK connects through the 6-byte lookup; routing that through the
 * text form gives the SDK the device the stand-in lock listens on. Tests name it in
 * {@code @Config(shadows = LockAdapterShadow.class)}.
 */
@Implements(BluetoothAdapter.class)
public class LockAdapterShadow extends ShadowBluetoothAdapter {

    @RealObject
    private BluetoothAdapter adapter;

    @Implementation
    protected BluetoothDevice getRemoteDevice(byte[] address) {
        if (address == null || address.length != 6) {
            throw new IllegalArgumentException("Bluetooth address must have 6 bytes");
        }
        return adapter.getRemoteDevice(String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X",
                address[0], address[1], address[2], address[3], address[4], address[5]));
    }
}
