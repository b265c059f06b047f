package rpc;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A JSON-RPC 2.0 request with named parameters.
 */
public final class RpcRequest {

    private static final Gson GSON = new Gson();

    private final String method;
    private final int id;
    private Map<String, Object> attributes = null;

    public RpcRequest(final String method, final int id) {
        if (method == null) throw new IllegalArgumentException("'null' argument");
        this.method = method;
        this.id = id;
    }

    public final void setAttributes(final Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public final String toJson() {
        final JsonObject json = new JsonObject();
        json.addProperty("jsonrpc", "2.0");
        json.addProperty("method", method);
        if (attributes != null) {
            json.add("params", GSON.toJsonTree(attributes));
        }
        json.addProperty("id", id);
        return GSON.toJson(json);
    }
}
