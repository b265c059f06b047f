package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import data.model.Token;
import lockstub.LockAdapterShadow;
import lockstub.StandInGateway;
import lockstub.StandInLock;
import testsupport.TestKeys;

/**
 * The gateway jobs over the plug-in's channel (MGR gatewayConnect/Disconnect/SystemReboot/
 * startGatewayBtScan, ARGO_SDK_GATEWAY_* in app/flutter/bridge/DeviceHandler) against the stand-in
 * gateway, which has a wired and a Wi-Fi interface and hears "home" on two access points and the
 * open "cafe".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class GatewayJobsTest {

    private static final String ADDRESS = "00:15:42:A1:B2:D1";
    private static final String GATEWAY_ERROR = "error Status_Code_Generic_ERR_RPY: ";

    private final ByteArrayOutputStream events = new ByteArrayOutputStream();
    private StandInGateway gateway;
    private StandInLock link;
    private DartSide dart;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(TestHost.adapter()).setAddress("02:00:00:00:00:01");
        gateway = new StandInGateway("s3cret").withInterface("eth0", false).withInterface("wlan0", true)
                .withNetwork("AA:BB:CC:00:00:01", "home", -40, 6, "[WPA2-PSK-CCMP][ESS]")
                .withNetwork("AA:BB:CC:00:00:02", "home", -71, 11, "[WPA2-PSK-CCMP][ESS]")
                .withNetwork("AA:BB:CC:00:00:03", "cafe", -60, 1, "[ESS]");
        link = StandInLock.gateway(ADDRESS, "Hall gateway", TestKeys.PAYLOAD, TestKeys.SIGNATURE, TestKeys.IDS, gateway);
        link.powerOn(TestHost.adapter());
        TestHost.installSdk();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity.getFlutterEngine(), new PrintStream(events, true));
    }

    private String call(String method, Object arguments) throws InterruptedException {
        return dart.call(DartSide.METHOD_CHANNEL, method, arguments, 30000);
    }

    private String job(String name) throws InterruptedException {
        return call("ARGO_SDK_GATEWAY_" + name, null);
    }

    private void connect() throws InterruptedException {
        assertEquals("true", call("ARGO_SDK_MGR_gatewayConnect", Collections.singletonMap("deviceAddress", ADDRESS)));
    }

    /** Logs in, scans and joins the network, as the app's set-up screens do. */
    private String join(String ssid, String passphrase) throws InterruptedException {
        assertEquals("null", call("ARGO_SDK_GATEWAY_login", Collections.singletonMap("password", "s3cret")));
        assertEquals("null", job("triggerNetWifiScan"));
        job("getNetWifiScanResults");
        return call("ARGO_SDK_GATEWAY_setNetInterfaceCfg", Map.of("ssid", ssid, "passphrase", passphrase));
    }

    @Test
    public void aGatewayCallWithoutAGatewayIsRefused() throws Exception {
        assertEquals("error Status_Code_Disconnect: GATEWAY NOT CONNECTED", job("isConnected"));
    }

    @Test
    public void gatewayBtScanReportsTheGatewayOnItsEventChannel() throws Exception {
        dart.listen("com.valmerel.torlelio/ArgoGtwScanEvent");
        assertEquals("true", call("ARGO_SDK_MGR_startGatewayBtScan", null));
        DartSide.idle();
        final String event = events.toString();
        assertTrue(event, event.startsWith("com.valmerel.torlelio/ArgoGtwScanEvent: {"));
        final JSONObject found = new JSONObject(event.substring(event.indexOf('{')));
        assertEquals(ADDRESS, found.getString("address"));
        assertEquals("Hall gateway", found.getString("deviceName"));
    }

    @Test
    public void gatewayConnectOpensASession() throws Exception {
        connect();
        assertTrue(link.isSessionOpen());
        assertEquals("true", job("isConnected"));
    }

    @Test
    public void gatewayDisconnectEndsTheSession() throws Exception {
        connect();
        assertEquals("true", call("ARGO_SDK_MGR_gatewayDisconnect", null));
        assertFalse(link.isSessionOpen());
        assertEquals("error Status_Code_Disconnect: GATEWAY NOT CONNECTED", job("isConnected"));
    }

    @Test
    public void gatewaySystemRebootRestartsTheGateway() throws Exception {
        connect();
        assertEquals("true", call("ARGO_SDK_MGR_gatewaySystemReboot", null));
        assertEquals(1, gateway.getRestarts());
        assertEquals("error Status_Code_Disconnect: GATEWAY NOT CONNECTED", job("isConnected"));
    }

    @Test
    public void isWifiVersionFindsTheWirelessInterface() throws Exception {
        connect();
        assertEquals("true", job("isWifiVersion"));
    }

    @Test
    public void wifiScanResultsListEachNetworkOnce() throws Exception {
        connect();
        assertEquals("[]", job("getNetWifiScanResults"));
        assertEquals("null", job("triggerNetWifiScan"));
        final JSONArray found = new JSONArray(job("getNetWifiScanResults"));
        assertEquals(2, found.length());
        assertEquals("home", found.getJSONObject(0).getString("ssid"));
        assertEquals("[WPA2-PSK-CCMP][ESS]", found.getJSONObject(0).getString("capabilities"));
        assertEquals("cafe", found.getJSONObject(1).getString("ssid"));
    }

    @Test
    public void setNetInterfaceCfgJoinsAScannedNetworkWithItsSecurity() throws Exception {
        connect();
        assertEquals("error Status_Code_Generic_ERR_RPY: ArgoGwNetWifiScanResult not found",
                call("ARGO_SDK_GATEWAY_setNetInterfaceCfg", Map.of("ssid", "home", "passphrase", "pw")));
        assertEquals("null", join("home", "pw"));
        final Token config = gateway.getConfig("wlan0");
        assertEquals("home", config.getMetadata());
        assertEquals("WPA2-PSK", config.getIssuer());
        assertEquals("pw", config.getSubject());
    }

    @Test
    public void resetNetInterfaceCfgLeavesTheNetwork() throws Exception {
        connect();
        join("home", "pw");
        assertEquals("null", job("resetNetInterfaceCfg"));
        assertEquals("NONE", gateway.getConfig("wlan0").getIssuer());
        assertEquals("null", job("getCurrentSsid"));
    }

    @Test
    public void getArgoGwNetWifiWpaStateIsTheSupplicantsState() throws Exception {
        connect();
        assertEquals("\"DISCONNECTED\"", job("getArgoGwNetWifiWpaState"));
        join("home", "pw");
        assertEquals("\"COMPLETED\"", job("getArgoGwNetWifiWpaState"));
    }

    @Test
    public void getCurrentSsidIsTheJoinedNetwork() throws Exception {
        connect();
        join("cafe", "");
        assertEquals("\"cafe\"", job("getCurrentSsid"));
    }

    @Test
    public void loginWithAWrongPasswordIsAPasswordError() throws Exception {
        connect();
        assertTrue(call("ARGO_SDK_GATEWAY_login", Collections.singletonMap("password", "guess"))
                .startsWith("error Status_Code_Password_Error: "));
    }

    @Test
    public void logoutEndsTheLogin() throws Exception {
        connect();
        join("home", "pw");
        assertEquals("null", job("logout"));
        assertTrue(call("ARGO_SDK_GATEWAY_setNetInterfaceCfg", Map.of("ssid", "home", "passphrase", "pw"))
                .startsWith(GATEWAY_ERROR));
    }
}
