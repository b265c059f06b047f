/*
 * Opens a session over a given channel context.
 */
package session2;

import app.soldatix.SoldaTixSession;

public interface SessionFactory {	
	Session open(SoldaTixSession channelContext);
}
