package rpc;

/**
 * A message that is not a JSON-RPC 2.0 response.
 */
public final class RpcFormatException extends Exception {

    public RpcFormatException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
