/*
 * Groups the session, size setting and timeout settings that one protocol setup needs.
 */
package app.settings;

import app.session.Session;

public interface ProtocolConfig {

	Session getFactory();

	SizeSetting getSizeSetting();

	TimeoutSettings getTimeouts();
}
