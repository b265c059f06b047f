/*
 * TransportException subtype built from a message alone, with no cause.
 */
package app.transport.error;

public final class ProtocolException extends TransportException {

    public ProtocolException(String message) {
        super(message);
    }
}
