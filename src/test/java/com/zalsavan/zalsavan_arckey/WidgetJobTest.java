package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsavan.arckey.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import access.AccessPolicy;
import device.DeviceModel;
import lockstub.LockAdapterShadow;
import lockstub.LockCommands;
import lockstub.StandInLock;
import testsupport.TestKeys;

/** The widget: placed through its configure screen from a scan of the stand-in lock, bound, and tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class WidgetJobTest {

    private static final String LOCK = "00:15:42:A1:B2:C4";

    private Application app;
    private StandInLock lock;
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void placeTheWidget() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(TestHost.adapter()).setEnabled(true);
        lock = new StandInLock(LOCK, "Back door", DeviceModel.LIBRA, TestKeys.PAYLOAD, TestKeys.SIGNATURE, TestKeys.IDS,
                new LockCommands("MH0Z4-0101", 7, new AccessPolicy.AccessPolicyBuilder().setEnabled(true).build()));
        lock.powerOn(TestHost.adapter());
        TestHost.installSdk();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgetId = widgets.createWidget(ArgoWidget.class, R.layout.argo_widget);

        ActivityController<ArgoWidgetConfigureActivity> configure = Robolectric.buildActivity(
                ArgoWidgetConfigureActivity.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup();
        DartSide.idle();
        ListView list = configure.get().findViewById(R.id.locksList);
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        assertEquals("Back door", ((TextView) list.getChildAt(0)).getText().toString());
        shadowOf(list).performItemClick(0);

        assertEquals(Activity.RESULT_OK, shadowOf(configure.get()).getResultCode());
        assertEquals(widgetId, shadowOf(configure.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(configure.get().isFinishing());
    }

    @Test
    public void theConfigureScreenStoresTheClickedLockAndBindsTheWidget() throws Exception {
        JSONObject stored = new JSONObject(app.getSharedPreferences("com.zalsavan.zalsavan_arckey.ArgoWidget", 0)
                .getString("appwidget_" + widgetId, "{}"));
        assertEquals("Back door", stored.getString("deviceName"));
        assertEquals(LOCK, stored.getString("deviceAddress"));
        assertEquals("LIBRA", stored.getString("deviceType"));

        View view = widgets.getViewFor(widgetId);
        assertEquals("Back door", ((TextView) view.findViewById(R.id.appwidget_device_name)).getText().toString());
        ImageView icon = view.findViewById(R.id.appwidget_image);
        assertEquals(R.drawable.ic_widget_lock, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTapConnectsToTheStoredLockThroughTheSdk() throws Exception {
        widgets.getViewFor(widgetId).findViewById(R.id.appwidget_layout).performClick();
        for (int i = 0; i < 2000 && !lock.isSessionOpen(); i++) {
            DartSide.idle();
        }
        assertTrue(lock.isSessionOpen());
        // The stand-in answers no open command, so the open fails without asking for a PIN.
        for (int i = 0; i < 300; i++) {
            DartSide.idle();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
