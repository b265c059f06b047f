package rpc;

/**
 * The error member of a JSON-RPC 2.0 response.
 */
public final class RpcError {

    private final int code;
    private final String message;

    public RpcError(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
}
