package transport.adapter;

import app.codes.ErrorCodes;
import rpc.service.AbstractServiceClient;
import secure.config.SessionSettings;

/**
 * Service client built only from session settings, with ErrorCodes.unknownCode passed to the base.
 */
public final class TransportAdapter extends AbstractServiceClient {

  public TransportAdapter(SessionSettings config) {
    super(ErrorCodes.unknownCode, config);
  }
}
