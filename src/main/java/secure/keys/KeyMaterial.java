/*
 * Pairs an EndpointFactory from getLocalKey with a SettingsProvider from getRemoteKey.
 */
package secure.keys;

import app.rpc.EndpointFactory;

import settings.SettingsProvider;

public interface KeyMaterial {
	
	
	EndpointFactory getLocalKey();
	
	SettingsProvider getRemoteKey();
}
