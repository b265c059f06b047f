package app.context;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import bluetooth2.BluetoothHost;
import app.link.ServiceHost;
import errors.WriteException;
import util.permission.BlePermissions;

/**
 * BLE scanner requiring fine location permission for target API 29 and above.
 */
public class LegacyBleScanner extends ThrottledBleScanner
{
	// apps targeting API below 29 may also use the coarse location permission
	private final boolean useLegacyPermissions;
	
	public LegacyBleScanner(ServiceHost environment)
	{
		super(environment);	
		
		// True when the app targets API 29 (Q) or above. Only targets below 29 keep coarse
		// location.
		boolean sdk28 = environment.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
		this.useLegacyPermissions = !sdk28;
	}
		
	
	@Override
	protected final void checkLocationPermission(BluetoothHost host) throws WriteException
	{
		if(this.useLegacyPermissions)
		{
			super.checkLocationPermission(host);
			return;
		}
		if(host == null)
			throw new IllegalArgumentException("'null' argument");
		
		// retrieve permission status
		Context context = this.environment.getContext();
		
		// For targets of 29 and above, only fine location is accepted.
		if( BlePermissions.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) )
			return;

		throw new WriteException("ACCESS_FINE_LOCATION permission needed");
	}
}
