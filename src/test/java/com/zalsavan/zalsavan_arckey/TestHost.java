package com.zalsavan.zalsavan_arckey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import app.ble2.BleClient;
import sdk.SdkConfig;
import sdk.SdkState;
import sdk.TestSdk;

/** Puts the SDK built with the tests' own keys into ClientHolder before the plug-in or widget asks. */
final class TestHost {

    private TestHost() {
    }

    static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    static SdkState installSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(adapter()).setEnabled(true);
        // Statics outlive a test in Robolectric's sandbox; the driver must bind this test's adapter.
        Field ble = BleClient.class.getDeclaredField("instance");
        ble.setAccessible(true);
        ble.set(null, null);
        return TestSdk.install(new SdkConfig.Builder(app).build());
    }
}
