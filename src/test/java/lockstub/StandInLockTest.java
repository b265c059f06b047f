package lockstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.os.Looper;

import app.ServiceRegistry;
import app.ble.AddressKind;
import app.ble.ConnectionSettings;
import app.ble.DeviceAddress;
import app.ble.MacAddress;
import app.ble2.BleClient;
import app.callback.CredentialInfo;
import app.callback.ReaderCallback;
import app.handshake2.AgreementProtocol;
import app.handshake2.KeyMapBuilder;
import app.hex.HexUtils;
import app.scan.bridge.ScanEngineFactory;
import app.scan2.ResultListener;
import app.scan2.ScanResult2;
import app.settings.ProtocolConfig;
import app.wifi.ModelConverter;
import client.impl.StackFactory;
import context.ContextEngine;
import crypto.KeyCodec;
import crypto.engine.EngineFactory;
import device.DeviceModel;
import net.valsarex.Session;
import reader.api.ReaderDevice;
import testsupport.TestKeys;
import tlv.TlvParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's Bluetooth path against the stand-in lock: its scans see the lock and the gateway; the GATT link and
 * the secure session come up under the test keys, and the session ends with a FIN both sides
 * agree on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class StandInLockTest {

    private static final String LOCK = "00:15:42:A1:B2:C3";
    private static final String GATEWAY = "00:15:42:A1:B2:D0";

    private Application app;
    private BluetoothAdapter adapter;
    private StandInLock lock;
    private ReaderDevice scanner;

    @Before
    public void powerOnTheLock() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setAddress("02:00:00:00:00:01");
        lock = new StandInLock(LOCK, "Front door", DeviceModel.LIBRA,
                TestKeys.PAYLOAD, TestKeys.SIGNATURE, TestKeys.IDS, command -> {
                    throw new UnsupportedOperationException("no command in this test");
                });
        lock.powerOn(adapter);
        // BleClient is a process-wide singleton; each test's application needs a fresh one
        final Field instance = BleClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        scanner = BleClient.getInstance(app).getProvider().getDevice();
    }

    @Test
    public void scanSeesTheLock() throws Exception {
        // wired as SdkFactory wires the scan
        final ScanEngineFactory scans = new ScanEngineFactory(new ServiceRegistry().getProtocolConverter(),
                new TlvParser(), new ModelConverter(), BleClient.peekInstance().getFrameFactory().getEncoder());
        final List<ScanResult2> seen = new ArrayList<>();
        scanner.addListener(scans.openSessionWithConfig(new ResultListener() {
            @Override public void onStart() { }
            @Override public void onStop() { }
            @Override public void onResult(ScanResult2 result) { seen.add(result); }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals(DeviceModel.LIBRA, seen.get(0).getPayload());
    }

    @Test
    public void gatewayScanSeesTheGateway() throws Exception {
        StandInLock.gateway(GATEWAY, "Hall gateway", TestKeys.PAYLOAD, TestKeys.SIGNATURE, TestKeys.IDS, command -> {
            throw new UnsupportedOperationException("no command in this test");
        }).powerOn(adapter);
        final ScanEngineFactory scans = new ScanEngineFactory(new ServiceRegistry().getProtocolConverter(),
                new TlvParser(), new ModelConverter(), BleClient.peekInstance().getFrameFactory().getEncoder());
        final List<CredentialInfo> seen = new ArrayList<>();
        scanner.addListener(scans.openSession(new ReaderCallback() {
            @Override public void onStart() { }
            @Override public void onStop() { }
            @Override public void setListener(CredentialInfo info) { seen.add(info); }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        // the lock's advertisement carries no gateway header, so only the gateway is reported
        assertEquals(1, seen.size());
        assertEquals("Hall gateway", seen.get(0).getLabel());
    }

    @Test
    public void sessionComesUpUnderTheTestKeysAndEnds() throws Exception {
        // composed as SecureChannelProvider composes link and session, under the test keys
        final StackFactory stack = new StackFactory(new AgreementProtocol(
                KeyMapBuilder.buildKeyMap(TestKeys.PAYLOAD, TestKeys.SIGNATURE, KeyCodec.generateKeyPair()), TestKeys.IDS));
        final ProtocolConfig credentials = stack.getCredentials();
        credentials.getTimeouts().verify();
        final ConnectionSettings settings = new ConnectionSettings.ConnectionSettingsBuilder()
                .withMtu(515)
                .withTimeoutMs(11000)
                .withWriteQueue(new ConcurrentLinkedQueue<>())
                .withAddress(new DeviceAddress(AddressKind.PUBLIC, new MacAddress(HexUtils.fromHexString(LOCK, 6))))
                .connect().build();
        final ContextEngine link = new EngineFactory().create(scanner).handle(credentials, settings);
        link.open();
        final Session session = stack.getTransport().connect(link);
        assertTrue(session.isOpen());
        assertTrue(lock.isSessionOpen());

        assertTrue(stack.getTransport().verify(link, session));
        assertFalse(lock.isSessionOpen());
        assertNull(lock.getLastError());
        link.close();
    }
}
