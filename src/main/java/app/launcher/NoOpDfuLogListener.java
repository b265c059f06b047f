/*
 * Discards every DFU log event; onLogEvent ignores all its arguments.
 */
package app.launcher;

import no.nordicsemi.android.dfu.DfuLogListener;

public final class NoOpDfuLogListener implements DfuLogListener
{
	@Override
	public void onLogEvent( final String deviceAddress, final int level, final String message )
	{ }
}
