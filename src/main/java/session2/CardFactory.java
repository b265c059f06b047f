/*
 * Creates a smart card bound to a given session.
 */
package session2;

import app.soldatix.SoldaTixSession;

public interface CardFactory {	
	SmartCard create(SoldaTixSession channelContext);
}
