package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import access.AccessPolicy;
import access.CodedLevel;
import access.ConfigFlags;
import access.DeviceCode;
import access.Level;
import access.Priority;
import access.Grade;
import app.ble2.BleClient;
import device.DeviceModel;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import lockstub.LockAdapterShadow;
import lockstub.LockCommands;
import lockstub.StandInLock;
import sdk.SdkConfig;
import settings2.Options;
import sdk.TestSdk;
import testsupport.TestKeys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ARGO_SDK_FW_* over the plug-in's channel against the stand-in lock (and its DFU bootloader), with
 * firmware images the test packs as the app's argo/fw assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LockAdapterShadow.class, ServiceStartShadow.class})
public class FwJobsTest {

    private static final String LOCK = "00:15:42:A1:B2:C5";

    private final ByteArrayOutputStream events = new ByteArrayOutputStream();
    private StandInLock device;
    private DartSide dart;
    private DartExecutor peer;
    private String session;

    private static LockCommands lock(String firmware) {
        return new LockCommands(firmware, 7,
                new AccessPolicy.AccessPolicyBuilder().setEnabled(true).setMode(Grade.ONE).build())
                // the update reads the lock's validity profile for new users
                .withNewUserProfiles(null, new Options.Builder().build());
    }

    /** Connects through ARGO_SDK_MGR_deviceConnect to the lock, with the firmware images named. */
    private LockCommands connect(LockCommands commands, String... fwAssets) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = new StandInLock(LOCK, "Front door", DeviceModel.LIBRA, TestKeys.PAYLOAD, TestKeys.SIGNATURE,
                TestKeys.IDS, commands);
        device.powerOn(adapter);
        final Field ble = BleClient.class.getDeclaredField("instance");
        ble.setAccessible(true);
        ble.set(null, null);

        // Images reach the SDK as assets of an archive beside the app's own.
        final File apk = File.createTempFile("fwassets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : fwAssets) {
                zip.putNextEntry(new ZipEntry("assets/argo/fw/" + name));
                zip.write(image(name));
                zip.closeEntry();
            }
        }
        final AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        final ContextWrapper withImages = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }

            // SdkConfig.Builder keeps the application context
            @Override
            public android.content.Context getApplicationContext() {
                return this;
            }
        };
        TestSdk.install(new SdkConfig.Builder(withImages).build());

        final FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        peer = engine.getDartExecutor().getPeer();
        dart = new DartSide(engine, new PrintStream(events, true));
        dart.listen("com.valmerel.torlelio/ArgoFwUpdateEvent");
        final Map<String, Object> args = new HashMap<>();
        args.put("deviceAddress", LOCK);
        args.put("syncTz", false);
        session = dart.call(DartSide.METHOD_CHANNEL, "ARGO_SDK_MGR_deviceConnect", args, 30000);
        session = session.substring(1, session.length() - 1);
        return commands;
    }

    private String fw(String method, Object... keyValues) throws Exception {
        final Map<String, Object> args = new HashMap<>();
        args.put("sessionId", session);
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        return dart.call(DartSide.METHOD_CHANNEL, "ARGO_SDK_FW_" + method, args, 30000);
    }

    /**
     * What the test packs as the image called name: its name over and over, several chunks long; a
     * .zip is a Nordic DFU package of such a .bin (its length a multiple of 4) and its init packet.
     */
    private static byte[] image(String name) throws IOException {
        if (!name.endsWith(".zip")) {
            return new String(new char[20]).replace("\0", name).getBytes(StandardCharsets.US_ASCII);
        }
        final String base = name.substring(0, name.length() - 4);
        final byte[] bin = image(base + ".bin");
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest\":{\"application\":{\"bin_file\":\"" + base + ".bin\",\"dat_file\":\"" + base
                    + ".dat\"}}}").getBytes(StandardCharsets.US_ASCII));
            zip.putNextEntry(new ZipEntry(base + ".bin"));
            zip.write(bin);
            // unsigned, as nrfutil packs without a key (dfu-cc.proto): Packet.command { op_code: INIT,
            // init { type: APPLICATION, app_size } }, the size a two-byte varint
            final byte[] init = {0x20, 0x00, 0x38, (byte) (0x80 | bin.length & 0x7F), (byte) (bin.length >> 7)};
            zip.putNextEntry(new ZipEntry(base + ".dat"));
            zip.write(new byte[] {0x0A, (byte) (init.length + 4), 0x08, 0x01, 0x12, (byte) init.length});
            zip.write(init);
        }
        return out.toByteArray();
    }

    /** The update as the Dart side saw it: started, progress, finished. */
    private void assertReported() {
        final String[] sent = events.toString().trim().split("\n");
        assertTrue(sent[0].endsWith("{\"event\":\"OnFwUpdate Started\"}"));
        assertTrue(sent[1].contains("\"OnFwUpdate Progress\""));
        assertTrue(sent[sent.length - 1].endsWith("{\"event\":\"OnFwUpdate Finished\"}"));
    }

    @Test
    public void aNewerRevisionIsOfferedAndGoesToTheLockInChunks() throws Exception {
        final LockCommands lock = connect(lock("MH0Z4010"), "MH0Z4312.bic", "MH14K051.zip");
        assertEquals("[\"MH0Z4010\"]", fw("getCurrentFwInfos"));
        assertEquals("true", fw("isUpdateAvailable", "developerMode", false));
        assertEquals("[\"MH0Z4312\"]", fw("getUpdateInfos", "developerMode", false));
        assertEquals("false", fw("isAnOldMobileApp"));

        assertEquals("null", fw("performUpdate", "firmwareToUpdate", "MH0Z4312", "developerMode", false));
        assertArrayEquals(image("MH0Z4312.bic"), lock.getFirmwareStore().getImages().get("MH0Z4312"));
        assertReported();
        assertEquals("true",
                fw("isUpdateAppliedAfterDisconnect", "firmwareToUpdate", "MH0Z4312", "developerMode", false));
    }

    @Test
    public void theSameRevisionIsOfferedOnlyInDeveloperMode() throws Exception {
        connect(lock("MH0Z4312"), "MH0Z4312.bic", "MH14K051.zip");
        assertEquals("false", fw("isUpdateAvailable", "developerMode", false));
        assertEquals("true", fw("isUpdateAvailable", "developerMode", true));
    }

    @Test
    public void aLockLowOnBatteryRefusesTheUpdate() throws Exception {
        final LockCommands lock = connect(lock("MH0Z4010"), "MH0Z4312.bic", "MH14K051.zip");
        lock.getFirmwareStore().withBattery(10);
        assertTrue(fw("performUpdate", "firmwareToUpdate", "MH0Z4312", "developerMode", false)
                .startsWith("error FIRMWARE_UPD_DENIED_LOW_BATTERY: "));
        assertTrue(lock.getFirmwareStore().getImages().isEmpty());
    }

    @Test
    public void abortUpdateCancelsAnUpdateUnderWay() throws Exception {
        final LockCommands lock = connect(lock("MH0Z4010"), "MH0Z4312.bic", "MH14K051.zip");
        final Handler main = new Handler(Looper.getMainLooper());
        lock.getFirmwareStore().onChunk(() -> {
            main.post(() -> new MethodChannel(peer, DartSide.METHOD_CHANNEL)
                    .invokeMethod("ARGO_SDK_FW_abortUpdate", null, null));
            try {
                // the abort interrupts the update's thread, which this holds
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        assertEquals("error Status_Fw_Cancellation: null",
                fw("performUpdate", "firmwareToUpdate", "MH0Z4312", "developerMode", false));
        assertTrue(lock.getFirmwareStore().getImages().isEmpty());
    }

    @Test
    public void aNordicImageGoesToDfuOnceTheLockIsInItsBootloader() throws Exception {
        // a second-generation lock whose radio firmware is updated through Nordic DFU
        final LockCommands lock = lock("MH0Z4010").withCapabilities(1L << 10)
                .withUserConfig(new ConfigFlags.Builder().enableFlagA().setMode(Priority.ONE).build());
        lock.getFirmwareStore().withLevels(new CodedLevel(new DeviceCode("MH0Z4010"), Level.ONE),
                new CodedLevel(new DeviceCode("MH14K040"), Level.FIVE));
        connect(lock, "MH0Z4312.bic", "MH14K051.zip");
        assertEquals("[\"MH14K051\"]", fw("getUpdateInfos", "developerMode", false));

        // The lock is switched into its DFU bootloader and the job hands the package, found by the
        // bootloader's advertisement, to Nordic's DFU service, which sends it over Secure DFU.
        assertEquals("null", fw("performUpdate", "firmwareToUpdate", "MH14K051", "developerMode", false));
        assertReported();
        assertArrayEquals(image("MH14K051.bin"), device.getDfuBootloader().getImage());
    }

    @After
    public void stopServices() {
        ServiceStartShadow.destroyAll();
    }
}
