package app.service2;

import rpc.service.AbstractServiceClient;
import secure.config.SessionSettings;
import tlv.tags.TlvTags;

/**
 * Service client under the class id that TlvTags prefixes its tags with; all behaviour is inherited.
 */
public final class ServiceProxy extends AbstractServiceClient {

    public ServiceProxy(SessionSettings settings) {
        super(TlvTags.DEFAULT_MARKER, settings);
    }
}
