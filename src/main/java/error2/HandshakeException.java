package error2;

/**
 * Exception thrown in case of a handshake failure
 *
 */
public final class HandshakeException extends TransportException {

    /**
     * A message is always required; there is no no-arg or cause-only constructor.
     */
    public HandshakeException(String message) {
        super(message);
    }

    public HandshakeException(String message, Throwable cause) {
        super(message, cause);
    }
}
