package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.os.Looper;

import access.AccessPolicy;
import app.ble2.BleClient;
import app.holder2.ClientHolder;
import app.scan2.ResultListener;
import app.scan2.ScanResult2;
import device.Credential;
import device.DeviceModel;
import device3.ConnectionOptions;
import device3.DeviceConnection;
import lockstub.LockAdapterShadow;
import lockstub.LockCommands;
import lockstub.StandInLock;
import testsupport.TestKeys;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK assembled behind the blank keys ({@link TestSdk}) finds the stand-in lock in a scan,
 * connects to it the way the plug-in's deviceConnect does and pings it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class SdkLockTest {

    private static final String LOCK = "00:15:42:A1:B2:C4";

    @Test
    public void scanConnectAndPing() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setAddress("02:00:00:00:00:01");
        final StandInLock lock = new StandInLock(LOCK, "Back door", DeviceModel.LIBRA,
                TestKeys.PAYLOAD, TestKeys.SIGNATURE, TestKeys.IDS,
                new LockCommands("MH0Z4010", 7, new AccessPolicy.AccessPolicyBuilder().setEnabled(true).build()));
        lock.powerOn(adapter);
        final Field ble = BleClient.class.getDeclaredField("instance");
        ble.setAccessible(true);
        ble.set(null, null);

        final SdkConfig config = new SdkConfig.Builder(app).build();
        final SdkState sdk = TestSdk.install(config);
        assertSame(sdk, ClientHolder.initialize(config));

        // the plug-in's startScan: the lock is reported with its model
        final List<ScanResult2> seen = new ArrayList<>();
        sdk.startScanWithSettings(new ResultListener() {
            @Override public void onStart() { }
            @Override public void onStop() { }
            @Override public void onResult(ScanResult2 result) { seen.add(result); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.stopScan());
        assertEquals(1, seen.size());
        assertEquals(DeviceModel.LIBRA, seen.get(0).getPayload());

        // the plug-in's deviceConnect, then ping
        final Credential credential = sdk.getSettingsStore().newConfig().createCredential(LOCK);
        final ConnectionOptions options = new ConnectionOptions.Builder()
                .setTimeoutMs(11000).setDelayMs(515).build();
        final DeviceConnection connection = sdk.fetchAsyncWith(credential, options).get(30, TimeUnit.SECONDS);
        assertNotNull(connection);
        assertTrue(lock.isSessionOpen());
        assertTrue(connection.isReady());
        assertNull(lock.getLastError());
    }
}
