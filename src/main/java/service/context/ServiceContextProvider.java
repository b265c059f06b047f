package service.context;

import app.transport.error.ConnectionException;

/**
 * Provides access to a 'service context' instance.
 */
public interface ServiceContextProvider {

    /**
     * Creates a 'service context' instance.
     *
     * @return a newly allocated 'context' object.
     * @throws ConnectionException on connection failure.
     */
    ServiceContext create() throws ConnectionException;
}
