package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import adapter.DeviceListAdapter;
import app.scan2.ScanResult2;
import com.zalsavan.arckey.R;
import device.Credential;
import device.DeviceModel;
import device.DeviceStatus;
import device.LockDevice;
import mappingimpl.HashDeviceMap;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The widget's picture of a lock and its list of locks seen in a scan.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetIconHelperTest {

    @Test
    public void iconFollowsTheLockTypeAndTheOpenOutcome() {
        assertEquals(R.drawable.ic_widget_lock, WidgetIconHelper.getIcon("STYLOS_KD"));
        assertEquals(R.drawable.ic_widget_locker, WidgetIconHelper.getIcon("LOCKER"));
        assertEquals(R.drawable.ic_widget_relay, WidgetIconHelper.getIcon("SMART_RELAY"));
        assertEquals(R.drawable.ic_widget_reader, WidgetIconHelper.getIcon("SMART_READER_KB"));
        // A widget without config has an empty type.
        assertEquals(R.drawable.ic_widget_device, WidgetIconHelper.getIcon(""));

        assertEquals(R.drawable.ic_widget_locker, WidgetIconHelper.getStateIcon("LOCKER", WidgetState.IDLE));
        assertEquals(R.drawable.ic_widget_opened, WidgetIconHelper.getStateIcon("LOCKER", WidgetState.OPENED));
        assertEquals(R.drawable.ic_widget_failed, WidgetIconHelper.getStateIcon("", WidgetState.FAILED));
    }

    @Test
    public void scanResultsOfOneLockGiveOneListEntry() {
        HashDeviceMap map = new HashDeviceMap();
        LockDevice first = map.get(result("C0:11:22:33:44:55", "Front door"));
        LockDevice again = map.get(result("C0:11:22:33:44:55", "Front door"));

        assertSame(first, again);
        assertEquals("Front door", first.getName());
        assertEquals("C0:11:22:33:44:55", first.getAddress());
        assertEquals("LIBRA", first.getType());

        ArrayList<LockDevice> devices = new ArrayList<>();
        devices.add(first);
        DeviceListAdapter adapter = new DeviceListAdapter(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, devices);
        TextView row = (TextView) adapter.getView(0, null, null);
        assertEquals("Front door", row.getText().toString());
    }

    private static ScanResult2 result(String address, String name) {
        return new ScanResult2() {
            @Override public DeviceStatus getDetails() { return null; }
            @Override public Credential getRecord() {
                return new Credential() {
                    @Override public String getId() { return address; }
                    @Override public byte[] getData() { return new byte[0]; }
                };
            }
            @Override public Integer getRssi() { return -60; }
            @Override public String getAddress() { return name; }
            @Override public long getTimestamp() { return 0; }
            @Override public DeviceModel getPayload() { return DeviceModel.LIBRA; }
        };
    }
}
