/*
 * An endpoint that exposes a single int value.
 */
package reader.api;

import errors.ProtocolStateError;
import transport.Endpoint;

public interface ReaderQuery extends Endpoint {
    
	// ++++ (Interface) ++++

    int getValue() throws ProtocolStateError;
    
}
