/*
 * Service client bound to the Tags.DEFAULT_MARKER tag; callers only choose the session settings.
 */
package device2;

import app.tags.Tags;
import rpc.service.AbstractServiceClient;
import secure.config.SessionSettings;

public final
class DefaultDevice extends AbstractServiceClient {

    public DefaultDevice(SessionSettings serviceSettings) {
        super(Tags.DEFAULT_MARKER, serviceSettings);
    }
}
