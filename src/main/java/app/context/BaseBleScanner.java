/*
 * Core BLE scanning state machine shared by the scanner subclasses. A call to send checks
 * permissions through the subclass hook, stores the listener and host, then calls onStartScan.
 * Platform callbacks feed onDeviceFound, which turns each device into a ControlRequest and posts
 * it to the stored listener. stopScan, resetScanState and a Bluetooth state receiver each end the
 * scan. Listener callbacks (start, events, stop) are posted to the main looper rather than called
 * directly. Start, stop and reset are synchronized on this object, while the atomic fields let
 * isOpen and onDeviceFound read state without the lock.
 */
package app.context;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import app.ble.AddressKind;
import app.ble.DeviceAddress;
import app.ble.MacAddress;
import app.ble.ReservedValue;
import bluetooth2.BluetoothHost;
import app.hex.HexUtils;
import app.link.ConnectionControl;
import app.link.ServiceHost;
import codec.bytes.ByteString;
import errors.ConnectionException;
import errors.ReadTimeoutException;
import errors.WriteException;
import messages.Descriptor;
import reader.api.ControlRequest;
import reader.api.ReaderListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base object for core BLE scanning operations with specific start/stop/filter operations.
 */
public abstract class BaseBleScanner implements ConnectionControl
{
	/**
	 * Set to true at the very start of startScanInternal, before the permission checks, so a
	 * second concurrent start sees a scan in progress. Cleared by stopScan, resetScanState or a
	 * failed start.
	 */
	private final AtomicBoolean scanning;
	private final AtomicReference<ReaderListener> listener;
	private final AtomicReference<BluetoothHost> settings;
	private final StateReceiver receiver;
	/**
	 * Built on the main looper, so every listener notification from this class runs on the main
	 * thread whichever thread triggered it.
	 */
	private final AtomicReference<Handler> handler;

	protected final ServiceHost environment;

	/**
	 * Sets up this scanner with the given environment.
	 * 
	 * @param environment reader settings and context to be used
	 */
	public BaseBleScanner(ServiceHost environment)
	{
      if (environment == null)
         throw new IllegalArgumentException("'null' argument");

		// setup status
		this.scanning = new AtomicBoolean(false);
		this.listener = new AtomicReference<>(null);
		this.settings = new AtomicReference<>(null);
		this.handler = new AtomicReference<>(new Handler(Looper.getMainLooper()));
		this.receiver = new StateReceiver();
		
		// set environment 
		this.environment = environment;

		// listen to bluetooth switch-off
		environment.getContext().registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}
	
	/**
	 * Throws the checked ReadTimeoutException instead of an IllegalStateException, so a disabled
	 * adapter reaches callers of send as an ordinary start failure and makes supports return
	 * false.
	 */
	protected static void checkEnabled(BluetoothHost host) throws ReadTimeoutException
	{
      if (host == null)
         throw new IllegalArgumentException("'null' argument");

		if( !host.isEnabled() )
			throw new ReadTimeoutException("BT disabled");		
	}


	/**
	 * Returns null for anything that is not a usable BLE device. Because the catch below swallows
	 * every RuntimeException, a bad address or a failing decoder also yields null instead of
	 * breaking the scan callback.
	 */
	private ControlRequest buildResult(BluetoothDevice device, int rssi, byte[] data)
	{
		try
		{
			long timestamp = environment.getTransport().now();
			
			// check device type (LE, dual)
			int devType = device.getType();
			// Only LE and dual-mode devices pass; classic and unknown types are dropped.
			switch(devType)
			{
				case BluetoothDevice.DEVICE_TYPE_LE: 
				case BluetoothDevice.DEVICE_TYPE_DUAL: 
					break;
					
				default:
					return null; // not a compatible BLE device
			}
	
			String wrapped = device.getAddress();
			if(wrapped == null)
				throw new IllegalArgumentException("'null' argument");
			if(wrapped.length() == 0)
				throw new IllegalArgumentException("argument has an invalid length");

			// If this parse throws a RuntimeException, the catch at the end turns it into a null
			// result.
			byte[] deviceAddress = HexUtils.fromHexString(wrapped, 6);      
	
			// address is always treated as public
			AddressKind addrType = AddressKind.PUBLIC;
	
			// create device address
			DeviceAddress macAddr = new DeviceAddress(addrType, new MacAddress(deviceAddress));
	
			ByteString serviceData;

			// Null and zero-length advertisement data both map to the shared empty ByteString; any
			// other data is copied.
			if(data == null || data.length == 0)
				serviceData = ByteString.EMPTY2; // no data to scan
			else // copy data
				serviceData = ByteString.copyOf(data);

			Descriptor listener = environment.getConfig().createDecoder(serviceData);

			return new ControlRequest(
				macAddr,
				listener,
				rssi,
				timestamp);
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}

	
	// scan management
	
	private synchronized void startScanInternal(BluetoothHost host, ReaderListener listener, ReservedValue flags) throws ReadTimeoutException, WriteException
	{
		if(host == null)
			throw new IllegalArgumentException("'null' argument");
		if(listener == null)
			throw new IllegalArgumentException("'null' argument");

		// retrieve and set scanning flag
		if(scanning.getAndSet(true))
			// currently scanning
		{
			// verify listener
			if(this.listener.get() != listener)
				throw new IllegalStateException("already scanning");
				
			// A repeat start with the same listener while scanning returns quietly. A different
			// listener makes the check above throw IllegalStateException.
			return;
		}
		
		try
		{		
			checkPermissions(host);
			// The listener and host are stored before onStartScan, so results that the platform
			// delivers right after the scan starts already find a target in onDeviceFound.
			this.listener.set(listener);
			this.settings.set(host);
			
			onStartScan(host, flags);
	
			// notify "start" event
			final ReaderListener target = listener;
			Runnable task = new Runnable()
			{
				@Override
				public final void run()
				{
					target.onStart();
				}
			};
			try
			{
				Handler handler = this.handler.get();
				// A failure to post is ignored, so the scan stays active even if onStart is never
				// delivered.
				handler.post(task);
			}
			catch(RuntimeException e)
			{
			}
		}
		catch(ConnectionException e)
		{	
			// Undo the start so a later call can try again; the flag was set before the permission
			// check.
			this.listener.set(null);
			// set scanning to inactive
			this.scanning.set(false);			
			throw e;
		}
	}

	
	// ** CONTROLLABLE API **
	
	@Override
	public final boolean isOpen()
	{
		return scanning.get();
	}

	@Override
	public final synchronized boolean stopScan()
	{
		// Returns false when no scan was active, which also makes repeat calls harmless.
		if(!this.scanning.getAndSet(false))
			return false;
		
		final ReaderListener target = this.listener.get();
		BluetoothHost host = this.settings.get();
		
		// The listener is cleared before onStopScan, so results that arrive while the platform
		// scan is stopping are built but not posted.
		this.listener.set(null);
		onStopScan(host);
		this.settings.set(null);
		// set scanning to inactive
		this.scanning.set(false);
		
		// notify "stop" event
		if(target != null)
		{
			Runnable task = new Runnable()
			{
				@Override
				public final void run()
				{
					target.onStop();
				}
			};
			try
			{
				Handler handler = this.handler.get();
				handler.post(task);
			}
			catch(RuntimeException e)
			{
			}
		}
		return true;
	}
	
	@Override
	public final synchronized void send(BluetoothHost source, ReaderListener listener) throws ReadTimeoutException, WriteException
	{
		startScanInternal(source, listener, null);
	}
	
	@Override
	public final boolean supports(BluetoothHost host)
	{
		// An active scan reports false, as does any failing permission check; the check is run
		// only for its outcome.
		if(isOpen())
			return false;
		
		try
		{
			checkPermissions(host);
			return true;
		}
		catch(ConnectionException e)
		{
			return false;
		}
	}

	
	// native (internally adapted) API
	
	protected final ControlRequest onDeviceFound(BluetoothDevice device, int rssi, byte[] data)
	{
		final ControlRequest result = buildResult(device, rssi, data);
		if(result == null)
			return null;
		
		ReaderListener target = this.listener.get();
		BluetoothHost host = this.settings.get();
		
		// Without a stored listener and host (after stop or reset) the result is still returned to
		// the caller, but nobody is notified.
		if(target == null || host == null)
			return result;

		// notify scope
		Runnable task = new Runnable()
		{
			@Override
			public final void run()
			{
				target.onEvent(result);
			}
		};
		try
		{
			Handler handler = this.handler.get();
			handler.post(task);
		}
		catch(RuntimeException e)
		{
		}
		return result;
	}

	/**
	 * Used when the platform scan fails. It clears state like stopScan but calls no onStopScan,
	 * and posts onStop only if a listener and host were both still stored.
	 */
	protected final synchronized void resetScanState()
	{
		ReaderListener target = this.listener.get();
		BluetoothHost host = this.settings.get();
		
		// clear fields
		this.listener.set(null);
		this.settings.set(null);
		// set scanning to inactive
		this.scanning.set(false);
		
		if(target == null || host == null)
			return;

		// notify "stop" event
		Runnable task = new Runnable()
		{
			@Override
			public final void run()
			{
				// notify stop listener
				target.onStop();
			}
		};
		try
		{
			Handler handler = this.handler.get();
			handler.post(task);
		}
		catch(RuntimeException e)
		{
		}
	}
	
	protected abstract void onStartScan(BluetoothHost host, ReservedValue flags);
	protected abstract void onStopScan(BluetoothHost host);

	protected abstract void checkPermissions(BluetoothHost host) throws ReadTimeoutException, WriteException;
	
	
	private final class StateReceiver extends BroadcastReceiver
	{
      @Override
		public final void onReceive(Context context, Intent intent)
		{
         // Broadcasts are ignored unless a scan is active.
         if (!BaseBleScanner.this.isOpen())
            return;

			// check action
			final String action = intent.getAction();
			if(!BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
				return;
			
			if(!intent.hasExtra(BluetoothAdapter.EXTRA_STATE))
				return;
			
			// check new switch state, stop scanning unless bluetooth is on
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
			
			// Every state except STATE_ON, including turning off, stops the scan. The MIN_VALUE
			// default is never read, because the extra was checked above.
			switch(state)
			{
				case BluetoothAdapter.STATE_ON:
					return;
			}
			
			BaseBleScanner.this.stopScan();
		}
	}
}
