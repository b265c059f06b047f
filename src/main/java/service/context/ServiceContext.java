package service.context;

import app.gateway.RequestCallback;
import protocol.ProtocolHandlerFactory;
import protocol.ProtocolSession;

/**
 * Provides access to a data transfer session configuration parameters.
 */
public interface ServiceContext {

    /**
     * Provides access to the 'session' configuration.
     *
     * @return a 'session' configuration.
     */
    ProtocolSession getConfig();

    /**
     * Provides access to the request 'callback'.
     *
     * @return a request 'callback'.
     */
    RequestCallback getKeys();

    /**
     * Provides access to the 'handler factory'.
     *
     * @return a 'handler factory'.
     */
    ProtocolHandlerFactory getStore();
}
