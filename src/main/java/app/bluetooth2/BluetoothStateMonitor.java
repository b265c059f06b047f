/*
 * Watches Bluetooth adapter state broadcasts and drops its held AdapterState when the adapter
 * turns off. The constructor registers an inner receiver for ACTION_STATE_CHANGED on the
 * provider's context. When that receiver sees STATE_OFF while the held state reports enabled,
 * release clears the reference.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;

import app.context2.AdapterState;
import app.context2.ContextProvider;

import util.permission.BroadcastReceiverBase;

import java.util.concurrent.atomic.AtomicReference;

public final class BluetoothStateMonitor {
    private final class StateReceiver extends BroadcastReceiverBase {

        @Override
		protected final void onStateChanged(int state) {
        	switch(state) {
	        	case BluetoothAdapter.STATE_OFF:
	        	    // Other adapter states are ignored, and release runs only while the held state
	        	    // still reports enabled.
	        	    if (isEnabled()) {
	        	        release();
	        	    }
	        		break;
        	}
        }

    }

	protected final StateReceiver receiver = new StateReceiver();

	protected final AtomicReference<AdapterState> listener = new AtomicReference<AdapterState>();
	
	public BluetoothStateMonitor(ContextProvider user) {
        final Context context = user.getContext();
        // A null provider fails earlier with NullPointerException at getContext; a null context is
        // rejected here, before any receiver is registered.
        if(context == null)
        	throw new IllegalArgumentException("'null' argument");
        
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}
	
	public final boolean isEnabled() {
		final AdapterState state = listener.get();
		// Holding no state counts as disabled.
		if(state == null) return false;
		return state.isEnabled();
	}
	
	/**
	 * getAndSet(null) clears the held state in one atomic step.
	 */
	public final synchronized void release() {
		@SuppressWarnings("unused")
        final AdapterState state = listener.getAndSet(null);
	}
	
}
