package app.context;

import android.content.Context;
import android.os.Build;

import bluetooth2.BluetoothHost;
import app.link.ServiceHost;
import errors.ReadTimeoutException;
import errors.WriteException;
import util.permission.BlePermissions;

/**
 * BLE scanner for Android devices with Api >= 31.
 */
public final class Android12BleScanner extends LegacyBleScanner
{
	
	// precomputed data
	private final boolean preAndroid12;
	private final boolean needsPermission;
	
	public Android12BleScanner(ServiceHost environment)
	{
		super(environment);

		Context context = environment.getContext();
		
		// True when the app targets below API 31 (S). Such apps use the inherited checks
		// unchanged.
		this.preAndroid12 = (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S);
		// Computed once at construction: it rests on the manifest's neverForLocation flag, which
		// stays as it is while the app runs.
		this.needsPermission = requiresPermission(context);
	}
	
	
	// ** class utilities **
	
	/**
	 * Returns 'true' if the location permission check applies to the given context.
	 */
	public static boolean requiresPermission(Context context)
	{
		if(context == null)
			throw new IllegalArgumentException("'null' argument");
		
		// Targets below 31 always need a location check. Otherwise one is needed only while
		// BLUETOOTH_SCAN is missing.
		boolean sdk31 = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S;
		if(!sdk31)
			return true;

		return !BlePermissions.isBluetoothScanNeverForLocation(context);
	}


	// ** overrides **
	
	@Override
	protected final void checkPermissions(BluetoothHost host) throws ReadTimeoutException, WriteException
	{
		// use the inherited checks for target SDK < 31
		if(this.preAndroid12)
		{
			super.checkPermissions(host);
			return;
		}
		
		// The order is enabled, scan permission, connect permission, optional location, then
		// throttle.
		checkEnabled(host);

		if(!this.preAndroid12)
			checkScanPermission(host);

		if(!this.preAndroid12)
			checkConnectPermission(host);

		if(this.needsPermission)
			checkLocationPermission(host);
		
		checkThrottle(host);
	}
	

	protected void checkScanPermission(BluetoothHost host) throws WriteException
	{
		if(host == null)
			throw new IllegalArgumentException("'null' argument");
		
		// retrieve permission status
		Context context = this.environment.getContext();
		
		// Throws IllegalStateException on devices below API 31, even when the app targets 31 or
		// above.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.S )
			throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");

		if( BlePermissions.hasPermission(context, "android.permission.BLUETOOTH_SCAN") )
			return;
		
		throw new WriteException("BLUETOOTH_SCAN permission needed");		
	}

	
	protected void checkConnectPermission(BluetoothHost host) throws WriteException
	{
		if(host == null)
			throw new IllegalArgumentException("'null' argument");
		
		// retrieve permission status
		Context context = this.environment.getContext();
		
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.S )
			throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");

		// Starting a scan also requires BLUETOOTH_CONNECT.
		if( BlePermissions.hasPermission(context, "android.permission.BLUETOOTH_CONNECT") )
			return;
		
		throw new WriteException("BLUETOOTH_CONNECT permission needed");		
	}

}
