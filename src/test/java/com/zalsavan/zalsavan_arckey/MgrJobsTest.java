package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ARGO_SDK_MGR_* jobs that need no lock, over the plug-in's channel into the SDK behind the blank keys. */
@RunWith(RobolectricTestRunner.class)
public class MgrJobsTest {

    private DartSide dart;

    @Before
    public void start() throws Exception {
        TestHost.installSdk();
        dart = new DartSide(Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine(), System.out);
    }

    private String call(String job, Object arguments) throws Exception {
        return dart.call(DartSide.METHOD_CHANNEL, "ARGO_SDK_MGR_" + job, arguments, 5000);
    }

    @Test
    public void getSelfUserNameIsTheAdaptersName() throws Exception {
        TestHost.adapter().setName("Kitchen phone");
        assertEquals("\"Kitchen phone\"", call("getSelfUserName", null));
    }

    @Test
    public void isBluetoothEnabledFollowsTheAdapter() throws Exception {
        assertEquals("true", call("isBluetoothEnabled", null));
        shadowOf(TestHost.adapter()).setEnabled(false);
        assertEquals("false", call("isBluetoothEnabled", null));
    }

    @Test
    public void isAllRuntimePermissionGrantedNeedsScanAndConnect() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        assertEquals("false", call("isAllRuntimePermissionGranted", null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertEquals("true", call("isAllRuntimePermissionGranted", null));
    }

    @Test
    public void getDeviceTimeZoneIsTheCurrentZone() throws Exception {
        TimeZone before = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
            assertEquals("\"Europe\\/Rome\"", call("getDeviceTimeZone", null));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void getSupportedFirmwareTakesTheDartEnumNames() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("deviceType", "ArgoSdkDeviceType.LIBRA");
        args.put("deviceGeneration", "ArgoSdkDeviceGeneration.GEN_1");
        // The build ships no firmware assets (argo/fw), so no version is offered.
        assertEquals("[]", call("getSupportedFirmware", args));
    }

    /**
     * The identity behind getSelfUserId and getSelfUserPublicKey lives encrypted in the preferences
     * (app/secure/EncryptedPreferenceStore): a new SDK reads the same one back, an unreadable store
     * gives a new one.
     */
    @Test
    public void selfUserIdAndPublicKeyComeFromTheEncryptedStore() throws Exception {
        String id = call("getSelfUserId", null);
        String key = call("getSelfUserPublicKey", null);
        assertTrue(id, id.matches("\\{.*\"uuidInfo\":\"[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}\".*"));
        assertTrue(id, id.contains("\"argoUserType\":\"BLUETOOTH\"") && id.contains("\"hasSubType\":true")
                && id.contains("\"subType\":\"BT_SMARTPHONE\""));
        assertTrue(key, key.matches("\"[0-9A-F]{112}\""));

        TestHost.installSdk();
        assertEquals(id, call("getSelfUserId", null));
        assertEquals(key, call("getSelfUserPublicKey", null));

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("argo_sdk", 0);
        prefs.edit().putString("ISEO_PREFERENCES", prefs.getString("ISEO_PREFERENCES", "").substring(8)).commit();
        TestHost.installSdk();
        assertNotEquals(key, call("getSelfUserPublicKey", null));
    }
}
