/*
 * Provides an Android Context to Bluetooth code through ContextProvider. The constructor throws
 * IllegalArgumentException if the context, BluetoothManager or Clock is null, and getContext
 * returns the context it was given.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.context2.ContextProvider;
import app.reflect.ReflectiveBase;

import timing.Clock;

public final class BluetoothContext extends ReflectiveBase implements ContextProvider {
	private final Context context;

	
	public BluetoothContext(Context context, BluetoothManager state, Clock ticker) {
        if(context == null) throw new IllegalArgumentException("'null' argument");
        if(state == null) throw new IllegalArgumentException("'null' argument");
        if(ticker == null) throw new IllegalArgumentException("'null' argument");

		this.context = context;
	}

	@Override
	public final Context getContext() {
		return context;
	}

	
}
