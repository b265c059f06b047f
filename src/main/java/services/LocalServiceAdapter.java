package services;

import app.transport.registry.Constants;
import rpc.service.AbstractServiceClient;
import secure.config.SessionSettings;

/**
 * A service client for the given session settings
 */
public final class LocalServiceAdapter extends AbstractServiceClient {
  public LocalServiceAdapter(SessionSettings sessionSettings) {
    // Always uses Constants.DEFAULT_LIMIT; only the session settings vary per instance.
    super(Constants.DEFAULT_LIMIT, sessionSettings);
  }
}
