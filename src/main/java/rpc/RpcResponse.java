package rpc;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * A JSON-RPC 2.0 response: a result or an error, and the id of the request it answers.
 */
public final class RpcResponse {

    private static final Gson GSON = new Gson();

    private final Object id;
    private final Object result;
    private final RpcError error;

    private RpcResponse(final Object id, final Object result, final RpcError error) {
        this.id = id;
        this.result = result;
        this.error = error;
    }

    public static RpcResponse parse(final String text) throws RpcFormatException {
        try {
            final JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            final Object id = GSON.fromJson(json.get("id"), Object.class);
            final JsonElement error = json.get("error");
            if (error != null && !error.isJsonNull()) {
                final JsonObject e = error.getAsJsonObject();
                final JsonElement message = e.get("message");
                return new RpcResponse(id, null, new RpcError(e.get("code").getAsInt(),
                        (message == null || message.isJsonNull()) ? null : message.getAsString()));
            }
            if (!json.has("result")) {
                throw new RpcFormatException("neither result nor error: " + text, null);
            }
            return new RpcResponse(id, GSON.fromJson(json.get("result"), Object.class), null);
        } catch (JsonParseException | IllegalStateException e) {
            throw new RpcFormatException("invalid JSON-RPC 2.0 response", e);
        }
    }

    public final Object getId() {
        return id;
    }

    public final boolean isSuccess() {
        return error == null;
    }

    public final Object getResult() {
        return result;
    }

    public final RpcError getError() {
        return error;
    }
}
