package util.permission;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of adapter state broadcasts: hands the new state to the subclass.
 */
public abstract class BroadcastReceiverBase extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        onStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
    }

    protected abstract void onStateChanged(int state);
}
