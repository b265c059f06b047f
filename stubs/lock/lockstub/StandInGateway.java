package lockstub;

import app.api.ApiMethods;
import app.ble.MacAddress;
import app.hex.HexUtils;
import app.result.Operation;
import app.result.SingletonMarker;
import codec.bytes.ByteString;
import data.model.Attribute;
import data.model.Descriptor;
import data.model.Locator;
import data.model.Qualifier;
import data.model.Reference;
import data.model.Token;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the Wi-Fi gateway's command handling: each DATA payload is a JSON-RPC 2.0 call of
 * one of the gateway's remote methods (app.api.ApiMethods), whose parameters are read and whose
 * result is written by that method's own codecs, answered from the state this gateway holds: its
 * network interfaces, the Wi-Fi networks in range, what its last scan found, each interface's
 * network configuration and the password that logs in. Unknown methods get JSON-RPC's "method
 * not found".
 */
public final class StandInGateway implements LockSession.Commands {

    // the gateway's error codes as app.wifi.AuthErrorMapper maps them, and JSON-RPC's own
    private static final int PERMISSION_DENIED = 10;
    private static final int PASSWORD_INVALID = 20;
    private static final int METHOD_NOT_FOUND = -32601;
    private static final int INVALID_PARAMS = -32602;

    /** A result of null must still be sent as "result":null. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Type PARAMS = new TypeToken<Map<String, Object>>() { }.getType();

    /** A call the gateway refuses with the given error. */
    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One remote method: its parameters in, its result out. */
    private interface Handler<I, O> {
        O answer(I params) throws Refused;
    }

    private final Map<String, Operation<?, ?>> methods = new HashMap<>();
    private final Map<String, Handler<?, ?>> handlers = new HashMap<>();

    // gateway state
    private final String password;
    private final Map<String, Reference> interfaces = new LinkedHashMap<>();
    private final List<Descriptor> inRange = new ArrayList<>();
    private final Map<String, List<Descriptor>> lastScan = new HashMap<>();
    private final Map<String, Token> configs = new HashMap<>();
    private boolean loggedIn = false;
    private int restarts = 0;

    public StandInGateway(String password) {
        this.password = password;
        final ApiMethods api = new ApiMethods();

        on(api.readConfig(), given -> {
            if (!password.equals(given.getValue())) {
                throw new Refused(PASSWORD_INVALID, "wrong password");
            }
            loggedIn = true;
            return SingletonMarker.INSTANCE;
        });
        on(api.swapKey(), none -> {
            loggedIn = false;
            return SingletonMarker.INSTANCE;
        });
        // a restart forgets the login and the scans; the configuration is stored
        on(api.rotateKey(), none -> {
            loggedIn = false;
            lastScan.clear();
            restarts++;
            return SingletonMarker.INSTANCE;
        });
        on(api.listSlots(), none -> interfaces.values().toArray(new Reference[0]));
        on(api.resolveId(), name -> {
            lastScan.put(iface(name).getName(), new ArrayList<>(inRange));
            return SingletonMarker.INSTANCE;
        });
        on(api.listEntries(), name -> {
            final List<Descriptor> found = lastScan.get(iface(name).getName());
            return found == null ? new Descriptor[0] : found.toArray(new Descriptor[0]);
        });
        on(api.setSlot(), attribute -> {
            if (!loggedIn) {
                throw new Refused(PERMISSION_DENIED, "not logged in");
            }
            configs.put(iface(attribute.getName()).getName(), attribute.getValue());
            return SingletonMarker.INSTANCE;
        });
        on(api.lookupItem(), name -> state(iface(name)));
    }

    private <I, O> void on(Operation<I, O> method, Handler<I, O> handler) {
        methods.put(method.getName(), method);
        handlers.put(method.getName(), handler);
    }

    /** An interface; a wireless one is what the app configures. */
    public final StandInGateway withInterface(String name, boolean wireless) {
        interfaces.put(name, new Reference(name, null, wireless));
        return this;
    }

    /** A network in range; flags as a supplicant lists them, e.g. "[WPA2-PSK-CCMP][ESS]". */
    public final StandInGateway withNetwork(String bssid, String ssid, int signal, int channel, String flags) {
        inRange.add(new Descriptor(new MacAddress(HexUtils.fromHexString(bssid, 6)), ssid, String.valueOf(signal),
                channel, flags));
        return this;
    }

    /** The network configuration of the interface as last written, or null. */
    public final Token getConfig(String iface) {
        return configs.get(iface);
    }

    public final int getRestarts() {
        return restarts;
    }

    private Reference iface(String name) throws Refused {
        final Reference found = interfaces.get(name);
        if (found == null) {
            throw new Refused(INVALID_PARAMS, "no interface " + name);
        }
        return found;
    }

    /**
     * The supplicant's state: completed on a configured network in range, else disconnected; the
     * index is the interface's place in the list.
     */
    private Qualifier state(Reference iface) {
        final int index = new ArrayList<>(interfaces.keySet()).indexOf(iface.getName());
        final Token config = configs.get(iface.getName());
        if (config != null && config.getMetadata() != null) {
            for (Descriptor network : inRange) {
                if (network.getName().equals(config.getMetadata())) {
                    return new Qualifier("COMPLETED", index,
                            new Locator(network.getAddress(), network.getName(), network.getKind()));
                }
            }
        }
        return new Qualifier("DISCONNECTED", index, null);
    }

    @Override
    public final ByteString answer(ByteString command) throws Exception {
        final JsonObject call = JsonParser.parseString(new String(command.toArray(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        final String name = call.get("method").getAsString();
        final JsonObject reply = new JsonObject();
        reply.addProperty("jsonrpc", "2.0");
        try {
            if (!methods.containsKey(name)) {
                throw new Refused(METHOD_NOT_FOUND, "method not found: " + name);
            }
            reply.add("result", GSON.toJsonTree(answer(methods.get(name), handlers.get(name), call.get("params"))));
        } catch (Refused e) {
            final JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            reply.add("error", error);
        }
        reply.add("id", call.get("id"));
        return ByteString.wrap(GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static <I, O> Object answer(Operation<I, O> method, Handler<?, ?> handler, JsonElement params)
            throws Exception {
        final Map<String, Object> fields = (params == null) ? null : GSON.fromJson(params, PARAMS);
        return method.getDecoder().encode(((Handler<I, O>) handler).answer(method.getEncoder().decode(fields)));
    }
}
