/*
 * A reader command that is also a query, a connection and an endpoint, and adds a result getter.
 */
package reader.api;

import app.zones.ZoneListener;
import errors.ProtocolStateError;
import transport.Connection;
import transport.Endpoint;

public interface ReaderCommand extends ReaderQuery, Connection,
        Endpoint {
    
	// ++++ (Interface) ++++

    ZoneListener getResult() throws ProtocolStateError;
    
}
