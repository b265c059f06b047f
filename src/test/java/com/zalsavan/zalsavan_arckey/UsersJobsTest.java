package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import access.AccessPolicy;
import access.Grade;
import codec.bytes.ByteString;
import codec.values.CardProfile;
import codec.values.Code8;
import codec.values.DigitCode;
import codec.values.SmallCode;
import codec.values.UserId;
import device.DeviceModel;
import lockstub.LockAdapterShadow;
import messages.EventCode;
import lockstub.LockCommands;
import lockstub.StandInLock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import schedule.ActivationConfig;
import settings2.Options;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ARGO_SDK_USERS_* jobs as the app runs them: the plug-in's channel, after deviceConnect to the
 * stand-in lock, with the lock's events on ArgoUserEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class UsersJobsTest {

    private static final String LOCK = "00:15:42:A1:B2:C5";
    private static final String USER_EVENTS = "com.valmerel.torlelio/ArgoUserEvent";
    private static final String WL_EVENTS = "com.valmerel.torlelio/ArgoWlEvent";
    private static final String ADD_FP_EVENTS = "com.valmerel.torlelio/ArgoAddFPEvent";
    private static final String ENROLL_FP_EVENTS = "com.valmerel.torlelio/ArgoEnrollFpEvent";
    // capability bits: PIN (0), options (3), fingerprint (8), RFID enrolled (15)
    private static final long CAPABILITIES = 1L | 1L << 3 | 1L << 8 | 1L << 15;

    private final LockCommands lock = new LockCommands("MH0Z4010", 7,
            new AccessPolicy.AccessPolicyBuilder().setEnabled(true).setMode(Grade.ONE).build())
            .withCapabilities(CAPABILITIES)
            .withNewUserProfiles(new ActivationConfig.ActivationConfigBuilder().build(),
                    new Options.Builder().setEnabled(true).setLimit(5).build());
    private LockBench bench;
    /** How much of the bench's events userEvents has read. */
    private int seen;
    private StandInLock standIn;
    private DartSide dart;
    private String sessionId;

    @Before
    public void connect() throws Exception {
        standIn = LockBench.lock(LOCK, "Back door", DeviceModel.LIBRA, lock);
        bench = new LockBench(standIn);
        dart = bench.dart;
        dart.listen(USER_EVENTS);
        sessionId = bench.connect(standIn);
    }

    private String users(String job, Object... keysAndValues) throws Exception {
        final Map<String, Object> args = new HashMap<>();
        args.put("sessionId", sessionId);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return dart.call(DartSide.METHOD_CHANNEL, "ARGO_SDK_USERS_" + job, args, 30000);
    }

    /** Runs the main looper until the channel brought an event, and returns it. */
    private JSONObject awaitEvent(String channel) throws Exception {
        final long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            for (String line : bench.events().substring(seen).split("\n")) {
                if (line.startsWith(channel + ": ")) {
                    return new JSONObject(line.substring(channel.length() + 2));
                }
            }
            DartSide.idle();
        }
        throw new AssertionError("no event on " + channel);
    }

    /** The events ArgoUserEvent brought since the last call, by name, with the progress they tell. */
    private List<String> userEvents() throws Exception {
        final List<String> names = new ArrayList<>();
        final String all = bench.events();
        for (String line : all.substring(seen).split("\n")) {
            if (line.startsWith(USER_EVENTS + ": ")) {
                final JSONObject event = new JSONObject(line.substring(USER_EVENTS.length() + 2));
                names.add(event.getString("event")
                        + (event.has("currProgress") ? " " + event.get("currProgress") + "/" + event.get("maxProgress") : ""));
            }
        }
        seen = all.length();
        return names;
    }

    private static UserId id(SmallCode type, Code8 subType, int n) {
        final byte[] uuid = new byte[16];
        uuid[15] = (byte) n;
        final UserId.UserIdBuilder id = new UserId.UserIdBuilder().setType(type).setUuid(new DigitCode(ByteString.wrap(uuid)));
        return (subType == null ? id : id.setSubType(subType)).build();
    }

    /** Smartphone users in the lock. */
    private List<UserId> phones(int count) {
        final List<UserId> ids = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ids.add(id(SmallCode.CODE_1, Code8.CODE_16, i));
            lock.withUser(new CardProfile.CardProfileBuilder().setUserId(ids.get(i - 1)).build());
        }
        return ids;
    }

    private static String uuidInfo(JSONObject user) throws Exception {
        return user.getJSONObject("argoUserId").getString("uuidInfo");
    }

    /** A user as the app's Dart side describes one: its id, no PIN, no profiles, no options set. */
    private static HashMap<String, Object> argoUser(String type, String uuidInfo, String description) {
        final HashMap<String, Object> id = new HashMap<>();
        id.put("type", "ArgoSdkUserType." + type);
        id.put("hasSubType", false);
        id.put("uuidInfo", uuidInfo);
        final HashMap<String, Object> options = new HashMap<>();
        for (String option : new String[] {"isMasterLoginEnabled", "isOverwritePrivacyEnabled", "isPrivacyCapability",
                "isTogglePassageModeEnabled", "isPassageModeCapability", "isVipEnabled", "isVipPlusEnabled"}) {
            options.put(option, false);
        }
        final HashMap<String, Object> user = new HashMap<>();
        user.put("argoUserId", id);
        user.put("argoUserOptions", options);
        user.put("description", description);
        for (String flag : new String[] {"hasExtraPinOptions", "hasExtraPin", "hasTimeProfile", "hasVfuProfile",
                "hasPublicKey", "hasRfidUid", "hasPassword", "hasOptionsExt", "hasDeviceAddress"}) {
            user.put(flag, false);
        }
        return user;
    }

    private static UserId fingerprint(int n) {
        return new UserId.UserIdBuilder().setType(SmallCode.CODE_4)
                .setUuid(new DigitCode(ByteString.wrap(new byte[] {0, 0, 0, (byte) n}))).build();
    }

    @Test
    public void readUsersListsAFewUsersAtOnce() throws Exception {
        phones(3);
        final JSONArray read = new JSONArray(users("readUsers"));
        assertEquals(3, read.length());
        assertEquals("BLUETOOTH", read.getJSONObject(0).getJSONObject("argoUserId").getString("argoUserType"));
        assertEquals(List.of(), userEvents());
    }

    @Test
    public void readUsersReadsManyUsersInPagesWithProgress() throws Exception {
        // 25 users of one type: the lock reports no count for the types it holds none of
        phones(25);
        assertEquals(25, new JSONArray(users("readUsers")).length());
        assertEquals(Arrays.asList("onReadTaskStarted", "onReadTaskProgress 10/25", "onReadTaskProgress 20/25",
                "onReadTaskProgress 25/25", "onReadTaskFinished"), userEvents());
    }

    @Test
    public void eraseUsersRemovesCachedUsersFromTheLock() throws Exception {
        final List<UserId> ids = phones(3);
        final JSONArray read = new JSONArray(users("readUsers"));

        assertEquals("null", users("eraseUsers", "progress", true, "uuidInfoList", List.of(uuidInfo(read.getJSONObject(0)))));
        assertEquals(Arrays.asList("onEraseTaskStarted", "onEraseTaskProgress 1/1", "onEraseTaskFinished"), userEvents());
        assertEquals("null", users("eraseUsers", "progress", false, "uuidInfoList", List.of(uuidInfo(read.getJSONObject(1)))));
        assertEquals(List.of(), userEvents());
        assertFalse(lock.hasUser(ids.get(0)));
        assertFalse(lock.hasUser(ids.get(1)));
        assertTrue(lock.hasUser(ids.get(2)));
    }

    @Test
    public void resetUserListForgetsTheReadUsers() throws Exception {
        phones(1);
        final String uuid = uuidInfo(new JSONArray(users("readUsers")).getJSONObject(0));
        assertEquals("null", users("resetUserList"));
        // a user no longer cached is refused before the lock is asked
        assertEquals("error Status_Code_Command_Not_Accept: uuid info not found",
                users("readFingerprintUserTemplate", "uuidInfo", uuid));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void storedUsersReadBackWithTheirOptions() throws Exception {
        final HashMap<String, Object> anna = argoUser("FINGERPRINT", "0000000B", "Anna");
        final HashMap<String, Object> options = (HashMap<String, Object>) anna.get("argoUserOptions");
        options.put("isMasterLoginEnabled", true);
        options.put("isPrivacyCapability", true);
        options.put("isPassageModeCapability", true);
        final HashMap<String, Object> extraPin = new HashMap<>();
        extraPin.put("isRequiredForOpen", true);
        extraPin.put("isRequiredForLogin", false);
        anna.put("hasExtraPinOptions", true);
        anna.put("extraPinOptions", extraPin);
        final HashMap<String, Object> inhibitions = new HashMap<>();
        inhibitions.put("isOpenInhibitionEnabled", false);
        inhibitions.put("isOpenInhibitionCapability", true);
        inhibitions.put("isLogReadInhibitionEnabled", false);
        inhibitions.put("isCfgParamWriteInhibitionEnabled", true);
        inhibitions.put("isUserWlFullAdminInhibitionEnabled", true);
        anna.put("hasOptionsExt", true);
        anna.put("argoUserOptionsExt", inhibitions);
        assertEquals("null", users("storeUsers", "progress", true,
                "argoUserList", List.of(anna, argoUser("FINGERPRINT", "0000000C", "Ben"))));
        assertEquals(Arrays.asList("onStoreTaskStarted", "onStoreTaskProgress 2/2", "onStoreTaskFinished"), userEvents());
        assertEquals("null", users("storeUsers", "progress", false,
                "argoUserList", List.of(argoUser("FINGERPRINT", "0000000D", "Cleo"))));
        assertEquals(List.of(), userEvents());
        assertTrue(lock.hasUser(fingerprint(12)));
        assertTrue(lock.hasUser(fingerprint(13)));

        JSONObject read = null;
        final JSONArray all = new JSONArray(users("readUsers"));
        for (int i = 0; i < all.length(); i++) {
            if ("0000000B".equals(uuidInfo(all.getJSONObject(i)))) {
                read = all.getJSONObject(i);
            }
        }
        for (String option : options.keySet()) {
            assertEquals(option, options.get(option), read.getJSONObject("argoUserOptions").getBoolean(option));
        }
        for (String inhibition : inhibitions.keySet()) {
            assertEquals(inhibition, inhibitions.get(inhibition), read.getJSONObject("argoUserOptionsExt").getBoolean(inhibition));
        }
        assertTrue(read.getJSONObject("extraPinOptions").getBoolean("isRequiredForOpen"));
        assertFalse(read.getJSONObject("extraPinOptions").getBoolean("isRequiredForLogin"));
    }

    @Test
    public void addFingerprintUserEnrollsItsTemplateWhichReadsBack() throws Exception {
        final StringBuilder data = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            data.append(String.format("%02X", i & 0xFF));
        }
        final HashMap<String, Object> template = new HashMap<>();
        template.put("templateType", "ArgoSdkFpTemplateType.ISO_19794_2_VAR");
        template.put("templateCount", 1);
        template.put("templateQuality_0", 80);
        template.put("templateDataAsHexString_0", data.toString());

        assertEquals("error Status_Code_Command_Not_Accept: params can't be null",
                users("addFingerprintUser", "argoUserMap", argoUser("FINGERPRINT", "0000002A", "Anna")));
        assertEquals("null", users("addFingerprintUser", "argoFpTemplateUserDataExtMap", template,
                "argoUserMap", argoUser("FINGERPRINT", "0000002A", "Anna")));
        assertTrue(lock.hasUser(fingerprint(42)));

        final JSONObject read = new JSONObject(users("readFingerprintUserTemplate", "uuidInfo", "0000002A"));
        assertEquals("ArgoSdkFpTemplateType.ISO_19794_2_VAR", read.getString("templateType"));
        assertEquals(80, read.getInt("templateQuality_0"));
        assertEquals(data.toString(), read.getString("templateDataAsHexString_0").toUpperCase());
    }

    @Test
    public void fingerprintEnrollmentOnTheLockStartsAndAborts() throws Exception {
        assertEquals("true", users("isFingerprintUserDirectEnrollmentSupported"));
        assertEquals("false", users("isFingerprintUserIndirectEnrollmentSupported"));
        dart.listen(ENROLL_FP_EVENTS);
        assertEquals("null", users("startFingerprintUserEnrollment"));

        // a finger on the sensor, template acquired (0x01) at quality 70
        lock.captured(0x01, 70);
        standIn.notifyEvent(EventCode.FINGERPRINT_ENROLL_STEP);
        final JSONObject step = awaitEvent(ENROLL_FP_EVENTS);
        assertEquals("FINGERPRINT_ENROLL_STEP", step.getString("event"));
        final JSONObject capture = step.getJSONArray("templates").getJSONObject(0);
        assertEquals("TEMPLATE_ACQUIRED", capture.getString("captureStatus"));
        assertEquals(70, capture.getInt("qualityScore"));

        assertEquals("null", users("abortFingerprintUserEnrollment"));
    }

    @Test
    public void userTypesAndOptionsFollowTheLocksCapabilities() throws Exception {
        assertEquals("[\"BLUETOOTH\",\"FINGERPRINT\",\"PIN\",\"RFID\"]", users("getUserTypeSupported"));
        // the lock's new-user options: bit 0 only
        final JSONObject defaults = new JSONObject(users("getNewUserDefaultOptions"));
        assertTrue(defaults.getBoolean("isVipEnabled"));
        assertFalse(defaults.getBoolean("isMasterLoginEnabled"));
        // options bit 3, feature level 7; no bits 4 and 5
        final JSONObject supported = new JSONObject(users("getUserSupportedOptions"));
        assertTrue(supported.getBoolean("isPasswordSupported"));
        assertTrue(supported.getBoolean("isTimeProfileSupported"));
        assertTrue(supported.getBoolean("isVfuProfileSupported"));
        assertFalse(supported.getBoolean("isExtraPinSupported"));
        assertFalse(supported.getBoolean("isBtReaderCapabilitiesSupported"));
        // the lock's new-user profiles: validity without bounds, 5 units of validity
        final JSONObject validity = new JSONObject(users("getNewUserDefaultTimeProfile")).getJSONObject("validityRange");
        assertTrue(validity.getBoolean("isEnabled"));
        assertTrue(validity.getBoolean("isStartUnlimited"));
        final JSONObject vfu = new JSONObject(users("getNewUserDefaultVfuProfile"));
        assertTrue(vfu.getBoolean("isEnabled"));
        assertEquals(5, vfu.getInt("validityValue"));
    }

    @Test
    public void theLocksWhitelistEventsReachDart() throws Exception {
        dart.listen(WL_EVENTS);
        dart.listen(ADD_FP_EVENTS);

        standIn.notifyEvent(EventCode.WL_CHANGED);
        assertEquals("WL_CHANGED", awaitEvent(WL_EVENTS).getString("event"));

        // a fingerprint enrolled on the lock's sensor: the app is told, and reads which user it was
        lock.enrolledAtLock(new CardProfile.CardProfileBuilder().setUserId(fingerprint(7)).build());
        standIn.notifyEvent(EventCode.WL_ADD_FINGERPRINT);
        final JSONObject added = awaitEvent(ADD_FP_EVENTS);
        assertEquals("WL_ADD_FINGERPRINT", added.getString("event"));
        assertEquals("00000007", added.getJSONArray("argoUserIds").getJSONObject(0).getString("uuidInfo"));
    }
}
