package com.zalsavan.zalsavan_arckey;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import access.AccessPolicy;
import access.Grade;
import access.MacAddress;
import app.ble2.BleClient;
import app.crypto2.Signer;
import codec.bytes.ByteString;
import codec.values.BitFlags8;
import codec.values.CardProfile;
import codec.values.DigitCode;
import codec.values.DigitString;
import codec.values.TextValue;
import codec.values.UserId;
import device.DeviceModel;
import lockstub.LockCommands;
import lockstub.StandInLock;
import sdk.SdkConfig;
import sdk.SdkFactory;
import sdk.TestSdk;
import testsupport.TestKeys;

/**
 * The set-up the device job tests share: stand-in locks powered on, the SDK installed behind the
 * tests' keys, MainActivity started and its Dart side played; what the event channels bring is kept.
 */
final class LockBench {
    static final long TIMEOUT = 30000;

    final DartSide dart;
    private final ByteArrayOutputStream events = new ByteArrayOutputStream();

    LockBench(StandInLock... locks) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setAddress("02:00:00:00:00:01");
        for (StandInLock lock : locks) {
            lock.powerOn(adapter);
        }
        final Field ble = BleClient.class.getDeclaredField("instance");
        ble.setAccessible(true);
        ble.set(null, null);
        TestSdk.install(new SdkConfig.Builder(app).build());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity.getFlutterEngine(), new PrintStream(events, true, "UTF-8"));
    }

    static StandInLock lock(String address, String name, DeviceModel model, LockCommands commands) throws Exception {
        return new StandInLock(address, name, model, TestKeys.PAYLOAD, TestKeys.SIGNATURE, TestKeys.IDS, commands);
    }

    /** A lock in master mode with the given capability bits; its number is made from its address. */
    static LockCommands commands(String address, long capabilities) {
        return commands(address, capabilities, Grade.ONE);
    }

    static LockCommands commands(String address, long capabilities, Grade mode) {
        final byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(address.substring(3 * i, 3 * i + 2), 16);
        }
        return new LockCommands("MH0Z4010", 7, new AccessPolicy.AccessPolicyBuilder().setEnabled(true).setMode(mode).build())
                .withCapabilities(capabilities)
                .withIdentity(new DigitCode(ByteString.wrap(Arrays.copyOf(mac, 16))), new MacAddress(ByteString.wrap(mac)));
    }

    /** The phone's user record in a lock: its name, options and extra PIN (if it has one). */
    static CardProfile phone(String name, String pin) throws Exception {
        return new CardProfile.CardProfileBuilder().setUserId(phoneUser()).setSignature(TextValue.fromString(name))
                .setCertificate(new BitFlags8.Builder().withBit0(true).build()).setPin(pin == null ? null : DigitString.of(pin)).build();
    }

    /** The phone's own user id, as the SDK's stored identity gives it to the lock. */
    static UserId phoneUser() throws Exception {
        final Method identity = SdkFactory.class.getDeclaredMethod("loadOrCreateIdentity", SdkConfig.class);
        identity.setAccessible(true);
        return ((Signer) identity.invoke(null, new SdkConfig.Builder(RuntimeEnvironment.getApplication()).build()))
                .getKeyMaterial().getInfo().getCertificates();
    }

    String call(String method, Object... keysAndValues) throws InterruptedException {
        final Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return dart.call(DartSide.METHOD_CHANNEL, method, args, TIMEOUT);
    }

    /** deviceConnect; the session id it answers, unquoted. */
    String connect(StandInLock lock) throws InterruptedException {
        final String reply = call("ARGO_SDK_MGR_deviceConnect", "deviceAddress", lock.getAddress(), "syncTz", false);
        return reply.startsWith("\"") ? reply.substring(1, reply.length() - 1) : reply;
    }

    String events() {
        return new String(events.toByteArray(), StandardCharsets.UTF_8);
    }
}
