/*
 * Scanner variant that checks that Bluetooth is on and that a location permission is granted
 * before each start. It also adds aggressive all-matches settings on top of the base scan
 * settings.
 */
package app.context;

import android.Manifest;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import app.ble.ReservedValue;
import bluetooth2.BluetoothHost;
import app.link.ServiceHost;
import errors.ReadTimeoutException;
import errors.WriteException;
import util.permission.BlePermissions;

/**
 * BLE scanner with match settings and location permission check.
 */
public class ConfigurableBleScanner extends LeScanner
{
	/**
	 * Sets up this object instance.
	 * 
	 * @param environment reader settings and context to be used
	 */
	public ConfigurableBleScanner(ServiceHost environment)
	{
		super(environment);
	}

	
	/**
	 * The enabled check runs first, so a switched-off adapter is reported before a missing
	 * permission.
	 */
	@Override
	protected void checkPermissions(BluetoothHost host) throws ReadTimeoutException, WriteException
	{
		checkEnabled(host);
		checkLocationPermission(host);
	}
		
	
	@Override
	protected final void configureSettings(ScanSettings.Builder builder, ReservedValue flags)
	{
		// The parent's settings are applied first (zero report delay, low-latency mode and the
		// flags check), then the match options are added.
		super.configureSettings(builder,flags);

		builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
			  .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
			  .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
	}
	
		
	
	protected void checkLocationPermission(BluetoothHost host) throws WriteException
	{
		if(host == null)
			throw new IllegalArgumentException("'null' argument");
		
		// retrieve permission status
		Context context = this.environment.getContext();
		
		// Either location permission is enough; coarse is checked first, and the exception is
		// thrown only when both are missing.
		if( BlePermissions.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) )
			return;

		if( BlePermissions.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) )
			return;
		
		throw new WriteException("ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission needed");
	}
}
