package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import codec.values.CardProfile;
import device.DeviceModel;
import lockstub.LockAdapterShadow;
import lockstub.LockCommands;
import lockstub.LockDevice;
import lockstub.StandInLock;

/** The DEVICE jobs on a connected lock in which the phone is a user, over the plug-in's channel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class DeviceJobsTest {

    private static final String ADDRESS = "00:15:42:A1:B2:C6";
    private static final String PIN_MISMATCH = "error CMD_EC_DENIED_PIN_MISMATCH: ";

    private LockCommands commands;
    private LockDevice device;
    private LockBench bench;
    private String session;

    /** The lock, a bench with the app on it, the phone a user with the extra PIN (or none), connected. */
    private void connect(String pin) throws Exception {
        commands = LockBench.commands(ADDRESS, 1L << 11).withUser(LockBench.phone("Anna", pin));
        device = new LockDevice(commands);
        final StandInLock lock = LockBench.lock(ADDRESS, "Side door", DeviceModel.LIBRA, commands);
        bench = new LockBench(lock);
        session = bench.connect(lock);
    }

    private String call(String method, Object... keysAndValues) throws InterruptedException {
        final Object[] args = new Object[keysAndValues.length + 2];
        args[0] = "sessionId";
        args[1] = session;
        System.arraycopy(keysAndValues, 0, args, 2, keysAndValues.length);
        return bench.call(method, args);
    }

    @Test
    public void openChecksTheExtraPinAndAChangedPinTakesEffect() throws Exception {
        connect("1234");
        assertEquals("\"Anna\"", call("ARGO_SDK_DEVICE_open", "openType", "NORMAL", "extraPin", "1234"));
        assertTrue(call("ARGO_SDK_DEVICE_open", "openType", "VIP_MODE_ON", "extraPin", "9999").startsWith(PIN_MISMATCH));

        assertEquals("null", call("ARGO_SDK_DEVICE_changeUserExtraPin", "oldPin", "1234", "newPin", "5678"));
        assertTrue(call("ARGO_SDK_DEVICE_open", "openType", "NORMAL", "extraPin", "1234").startsWith(PIN_MISMATCH));
        assertEquals("\"Anna\"", call("ARGO_SDK_DEVICE_open", "openType", "NORMAL", "extraPin", "5678"));
    }

    @Test
    public void reportsTheLockAndTheUsersAuthentication() throws Exception {
        connect("1234");
        assertEquals("true", call("ARGO_SDK_DEVICE_ping"));
        assertEquals("false", call("ARGO_SDK_DEVICE_isInCompatibilityMode"));
        assertEquals("7", call("ARGO_SDK_DEVICE_getFeatureLevel"));
        assertTrue(call("ARGO_SDK_DEVICE_getSystemState").contains("\"argoDeviceOperationalMode\":\"MASTER\""));
        final String auth = call("ARGO_SDK_DEVICE_readUserAuthInfo");
        assertTrue(auth, auth.contains("\"hasExtraPin\":true") && auth.contains("\"isVipEnabled\":true"));
        // the lock's own Bluetooth user record, and the readers registered with it: none
        assertTrue(call("ARGO_SDK_DEVICE_getBtrDeviceUserDetails").contains("\"deviceAddress\":\"001542A1B2C6\""));
        assertEquals("[]", call("ARGO_SDK_DEVICE_getBtReaderRegisteredList"));
        assertEquals("false", call("ARGO_SDK_DEVICE_checkDeviceConnection", "deviceAddress", "00:15:42:A1:B2:D1"));
    }

    @Test
    public void anInvitationCodeEnrollsOnceAndAMalformedOneIsNotSent() throws Exception {
        connect("1234");
        device.withInvitation("AB12CD", new CardProfile.CardProfileBuilder(LockBench.phone("Guest", "2468")).build());
        final String notValid = "error CMD_EC_DENIED_INVITATION_CODE_NOT_VALID: ";
        assertEquals(notValid + "invalid value: 'ab12cd'", call("ARGO_SDK_DEVICE_enrollInvitation", "invitationCode", "ab12cd"));

        assertEquals("null", call("ARGO_SDK_DEVICE_enrollInvitation", "invitationCode", "AB12CD"));
        assertEquals("\"Guest\"", call("ARGO_SDK_DEVICE_open", "openType", "NORMAL", "extraPin", "2468"));
        assertTrue(call("ARGO_SDK_DEVICE_enrollInvitation", "invitationCode", "AB12CD").startsWith(notValid));
    }

    @Test
    public void userLoginSendsTheExtraPinAndTheSilentMode() throws Exception {
        connect("1234");
        assertEquals("null", call("ARGO_SDK_DEVICE_performUserLogin", "extraPin", "1234"));
        assertTrue(call("ARGO_SDK_DEVICE_performUserLogin", "extraPin", "4321").startsWith(PIN_MISMATCH));
        assertEquals("null", call("ARGO_SDK_DEVICE_performUserLogin", "extraPin", "1234", "silentModeEnabled", true));
        assertTrue(device.isSilent(LockBench.phoneUser()));
    }

    @Test
    public void userLoginWithoutAnExtraPin() throws Exception {
        connect(null);
        assertEquals("null", call("ARGO_SDK_DEVICE_performUserLogin"));
        assertEquals("null", call("ARGO_SDK_DEVICE_performUserLogin", "silentModeEnabled", true));
        assertTrue(device.isSilent(LockBench.phoneUser()));
    }

    @Test
    public void aDeviceCallNeedsAConnectedSession() throws Exception {
        connect("1234");
        final String refused = "error Status_Code_Disconnect: DEVICE NOT CONNECTED";
        assertEquals(refused, bench.call("ARGO_SDK_DEVICE_ping"));
        assertEquals(refused, bench.call("ARGO_SDK_DEVICE_ping", "sessionId", "00:15:42:A1:B2:FF"));
        assertEquals("true", bench.call("ARGO_SDK_MGR_deviceDisconnect", "sessionId", session));
        assertEquals(refused, call("ARGO_SDK_DEVICE_ping"));
    }
}
