package util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class BlePermissions
{
	/**
	 * Checks if Permission.BLUETOOTH_SCAN is requested by the package of the
	 * specified context with the "neverForLocation" flag.
	 *
	 * @param context The context instance to operate on.
	 *
	 * @return true iff the permission is requested with the "neverForLocation"
	 * flag.
	 */
	public static boolean isBluetoothScanNeverForLocation( final Context context )
	{
		// BLUETOOTH_SCAN and REQUESTED_PERMISSION_NEVER_FOR_LOCATION exist only from API 31 (S).
		// This check runs before the null check, so older devices fail with IllegalStateException
		// even for a null context.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.S )
		{
			throw new IllegalStateException(
				"BLUETOOTH_SCAN permission not supported in SDK <" +
					Build.VERSION_CODES.S);
		}

		if( context == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}

		// Only the "neverForLocation" flag of the requested scan permission
		// is checked.
		final String theBLuetoothScanPermission =
			"android.permission.BLUETOOTH_SCAN";

		try
		{
			PackageInfo thePackageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_PERMISSIONS);


			// Matching is by exact name. The first match decides, and its flag is read from the
			// same index of requestedPermissionsFlags.
			for( int i = 0; thePackageInfo.requestedPermissions != null && i < thePackageInfo.requestedPermissions.length; i++ )
			{
				if( theBLuetoothScanPermission.equals( thePackageInfo.requestedPermissions[i] ) )
				{
					return (thePackageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION) != 0;
				}
			}
		}
		catch( PackageManager.NameNotFoundException e )
		{
			// Rethrown unchecked, keeping the cause.
			throw new IllegalStateException( "Unable to retrieve PackageInfo", e );
		}

		// Reached when the package does not request BLUETOOTH_SCAN.
		return false;
	}

	/**
	 * Checks if the specified permission has been granted for the specified
	 * context.
	 *
	 * @param context   The context instance to operate on.
	 * @param aQualName The qualified name of the permission to verify.
	 *
	 * @return true iff the specified permission has been granted for the
	 * specified context.
	 */
	public static boolean hasPermission( final Context context, final String aQualName )
	{
		if( context == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}

		// An empty permission name is rejected.
		if( !(aQualName.length() > 0) )
		{
			throw new IllegalArgumentException( "argument has an invalid length" );
		}

		// Only PERMISSION_GRANTED counts; any other result gives false.
		final boolean isGranted = context.checkSelfPermission( aQualName )
			== PackageManager.PERMISSION_GRANTED;

		return isGranted;
	}

	/**
	 * Requests the specified permission.
	 *
	 * @param context The activity instance to operate on.
	 * @param aQualName The qualified name of the permission to request.
	 * @param aRequestCode The request code to pass in. This will be returned as
	 * the second argument of
	 * onRequestPermissionsResult(int, String[],int[]).
	 */
	public static void requestPermission( final Activity context, final String aQualName, final int aRequestCode )
	{
		if( context == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}

		if( !(aQualName.length() > 0) )
		{
			throw new IllegalArgumentException( "argument has an invalid length" );
		}

		// Exactly one permission goes into each request. The result arrives later in the
		// activity's callback, carrying aRequestCode.
		context.requestPermissions( new String[]{ aQualName }, aRequestCode );
	}
}
