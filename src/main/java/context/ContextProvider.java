/*
 * A transport connection that also exposes its protocol configuration.
 */
package context;

import app.settings.ProtocolConfig;
import transport.Connection;

public interface ContextProvider extends Connection {
	ProtocolConfig getContext();
}
