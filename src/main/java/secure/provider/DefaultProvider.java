/*
 * A service client that passes SharedConstants.SMALL_POOL and the given SessionSettings straight
 * to AbstractServiceClient and adds nothing else.
 */
package secure.provider;

import app.constants.SharedConstants;

import rpc.service.AbstractServiceClient;

import secure.config.SessionSettings;

public final class DefaultProvider extends AbstractServiceClient {
	
	
	public DefaultProvider(SessionSettings settings) {
		super(SharedConstants.SMALL_POOL, settings);
	}
	
}
