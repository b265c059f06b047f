/*
 * When this activity is its task's root, it starts the package's launch activity in a new task
 * with this intent's extras; in every case it then finishes itself.
 */
package app.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RelaunchActivity extends Activity
{
	@Override
	protected void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		if( isTaskRoot() )
		{
			final Intent theIntent = getApplication().getPackageManager()
				.getLaunchIntentForPackage(
					getApplication().getPackageName() );

			// If the package has no launch activity, the activity finishes without starting
			// anything.
			if( theIntent == null )
			{
				finish();
				return;
			}

			theIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			final Bundle theExtras = getIntent().getExtras();

			if( theExtras != null )
			{
				theIntent.putExtras( theExtras );
			}

			startActivity( theIntent );
		}

		finish();
	}
}
