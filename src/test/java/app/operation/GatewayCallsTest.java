package app.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import api.Identity;
import api.Labeled;
import app.codec7.RpcClient;
import app.codec8.CodecFactory;
import app.gatt.GattResponse;
import app.sequence.SequencedValue;
import app.soldatix.SoldaTixSession;
import app.wifi.ModelConverter;
import app.wifi.NetworkFactory;
import codec.bytes.ByteString;
import sdk.reader.CommandError;
import sdk.reader.CommandException;
import sessions.SessionPort;
import transport.Endpoint;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;

/**
 * Each gateway job is one JSON-RPC exchange on the session port: what goes out, and how the answer
 * comes back to the job.
 */
public class GatewayCallsTest {

    private final List<String> sent = new ArrayList<>();
    private String answer;

    private GatewayConnection connect() {
        final session3.Connection context = new CodecFactory().decode(null);
        final SessionPort port = new RpcClient(new SequencedValue(context, null), (request, timeoutMs) -> {
            sent.add(new String(request.toArray(), StandardCharsets.UTF_8));
            return ByteString.wrap(answer.getBytes(StandardCharsets.UTF_8));
        });
        final SoldaTixSession channel = new SoldaTixSession() {
            public void open() { }
            public void close() { }
            public boolean isOpen() { return true; }
            public GattResponse getReader() { return null; }
            public GattResponse getWriter() { return null; }
            public Endpoint duplicate() { return this; }
            public session3.Connection getContext() { return context; }
            public SessionPort getAuthInfo() { return port; }
        };
        return new GatewayConnection(new NetworkFactory().getResolver().lookup("00:11:22:33:44:55"),
                new GatewaySession(channel, new CodecFactory().getSchema().create(channel), new ModelConverter(),
                        Executors.newSingleThreadExecutor()));
    }

    @Test
    public void refusedPasswordIsTheAuthErrorTheLoginJobLooksFor() throws Exception {
        answer = "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":20,\"message\":\"bad password\"},\"id\":1}";
        try {
            connect().login("secret");
            fail();
        } catch (CommandException e) {
            assertEquals(CommandError.CMD_EC_AUTH_PASSWORD_INVALID, e.getError());
        }
        assertEquals("{\"jsonrpc\":\"2.0\",\"method\":\"readConfig\",\"params\":{\"passw\":\"secret\"},\"id\":1}", sent.get(0));
    }

    @Test
    public void interfacesAndScanResultsComeBackAsTheJobsReadThem() throws Exception {
        final GatewayConnection gateway = connect();
        answer = "{\"jsonrpc\":\"2.0\",\"result\":[{\"name\":\"eth0\",\"enabled\":false},{\"name\":\"wlan0\",\"enabled\":true}],\"id\":1}";
        final Identity[] interfaces = gateway.getTemplates();
        assertFalse(interfaces[0].isPrivate());
        assertTrue(interfaces[1].isPrivate());
        answer = "{\"jsonrpc\":\"2.0\",\"result\":[{\"name\":\"home\",\"value\":\"-40\",\"kind\":6,\"suffix\":\"[WPA2-PSK-CCMP]\"}],\"id\":2}";
        final Labeled[] found = gateway.getWhitelistEntries("wlan0");
        assertEquals("home", found[0].getTitle());
        assertEquals("[WPA2-PSK-CCMP]", found[0].getSubtitle());
        assertEquals("{\"jsonrpc\":\"2.0\",\"method\":\"listSlots\",\"id\":1}", sent.get(0));
        assertEquals("{\"jsonrpc\":\"2.0\",\"method\":\"listEntries\",\"params\":{\"name\":\"wlan0\"},\"id\":2}", sent.get(1));
    }

    @Test
    public void networkConfigGoesOutAsTheInterfacesAttribute() throws Exception {
        final NetworkFactory networks = new NetworkFactory();
        answer = "{\"jsonrpc\":\"2.0\",\"result\":null,\"id\":1}";
        connect().setConfig(networks.newConfigBuilder().setSsid("wlan0").setNetworkConfig(networks.getNetworkConfigBuilder()
                .setSsid("home").setSecurityType(api.SecurityType.WPA2_PSK).setPassword("pw").build()).build());
        assertEquals("{\"jsonrpc\":\"2.0\",\"method\":\"setSlot\",\"params\":{\"name\":\"wlan0\",\"value\":"
                + "{\"subject\":\"pw\",\"issuer\":\"WPA2-PSK\",\"metadata\":\"home\",\"data\":\"\"}},\"id\":1}", sent.get(0));
    }
}
