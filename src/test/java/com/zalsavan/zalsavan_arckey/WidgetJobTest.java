package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zalsavan.arckey.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import access.AccessPolicy;
import app.holder2.ClientHolder;
import app.wrapper.Values;
import app.spec.DescriptorRegistry;
import codec.bytes.ByteString;
import codec.values.CardProfile;
import codec.values.UserId;
import device.DeviceModel;
import lockstub.LockAdapterShadow;
import lockstub.LockCommands;
import lockstub.StandInLock;
import message.Request;
import message.Response;
import testsupport.TestKeys;
import types.TypeId;

/** The widget: placed through its configure screen from a scan of the stand-in lock, bound, and tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LockAdapterShadow.class, WidgetJobTest.PartialUpdates.class})
public class WidgetJobTest {

    private static final String LOCK = "00:15:42:A1:B2:C4";

    private Application app;
    private LockCommands commands;
    private boolean wantsPin;
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void placeTheWidget() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(TestHost.adapter()).setEnabled(true);
        commands = new LockCommands("MH0Z4010", 7, new AccessPolicy.AccessPolicyBuilder().setEnabled(true).build());
        TypeId opening = new DescriptorRegistry().getDescriptorSet().getVersionBinding().getUnit();
        new StandInLock(LOCK, "Back door", DeviceModel.LIBRA, TestKeys.PAYLOAD, TestKeys.SIGNATURE, TestKeys.IDS, command -> {
            Request request = LockCommands.request(command);
            // A lock that wants this phone's PIN refuses an opening without it (0x4A).
            return wantsPin && request.getType().equals(opening)
                    ? LockCommands.response(new Response(opening, 0x4A, ByteString.EMPTY2))
                    : commands.answer(command);
        }).powerOn(TestHost.adapter());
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
    public void theConfigureScreenStoresTheClickedLockAndBindsTheWidgetUntilItIsDeleted() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("com.zalsavan.zalsavan_arckey.ArgoWidget", 0);
        JSONObject stored = new JSONObject(prefs.getString("appwidget_" + widgetId, "{}"));
        assertEquals("Back door", stored.getString("deviceName"));
        assertEquals(LOCK, stored.getString("deviceAddress"));
        assertEquals("LIBRA", stored.getString("deviceType"));

        View view = widgets.getViewFor(widgetId);
        assertEquals("Back door", ((TextView) view.findViewById(R.id.appwidget_device_name)).getText().toString());
        ImageView icon = view.findViewById(R.id.appwidget_image);
        assertEquals(R.drawable.ic_widget_lock, shadowOf(icon.getDrawable()).getCreatedFromResId());

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED, null, app, ArgoWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        DartSide.idle();
        assertFalse(prefs.contains("appwidget_" + widgetId));
    }

    @Test
    public void aTapOpensTheLockThroughTheSdkThenTheWidgetIdles() throws Exception {
        UserId phone = Values.unwrap(ClientHolder.getInstance().getScanFilters());
        commands.withUser(new CardProfile.CardProfileBuilder().setUserId(phone).build());
        assertEquals(Arrays.asList("spinner", "ic_widget_opened", "ic_widget_lock"), tap());
    }

    @Test
    public void aTapTheLockRefusesShowsFailed() throws Exception {
        // The phone is no user of this lock.
        assertEquals(Arrays.asList("spinner", "ic_widget_failed", "ic_widget_lock"), tap());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTapOnALockThatWantsAPinHandsTheOpenToTheApp() throws Exception {
        wantsPin = true;
        assertEquals(Arrays.asList("spinner", "ic_widget_failed", "ic_widget_lock"), tap());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("arckey://widget/device/open?deviceAddress=00%3A15%3A42%3AA1%3AB2%3AC4&deviceName=Back%20door"
                + "&deviceType=LIBRA&openType=PIN", open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Taps the widget and gives what it shows in turn: its spinner or the name of its image. */
    private List<String> tap() throws Exception {
        PartialUpdates.views.clear();
        widgets.getViewFor(widgetId).findViewById(R.id.appwidget_layout).performClick();
        for (int i = 0; i < 2000 && PartialUpdates.views.size() < 2; i++) {
            DartSide.idle();
        }
        // The return to IDLE is posted a second on, once the outcome shows.
        for (int i = 0; i < 200 && PartialUpdates.views.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        List<String> shown = new ArrayList<>();
        for (RemoteViews update : PartialUpdates.views) {
            View view = widgets.getViewFor(widgetId);
            update.reapply(app, view);
            ImageView image = view.findViewById(R.id.appwidget_image);
            shown.add(view.findViewById(R.id.appwidget_opening_progress).getVisibility() == View.VISIBLE ? "spinner"
                    : app.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
        }
        return shown;
    }

    /** Keeps the widget's partial updates, which Robolectric's AppWidgetManager drops. */
    @Implements(AppWidgetManager.class)
    public static class PartialUpdates extends ShadowAppWidgetManager {
        static final List<RemoteViews> views = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews update) {
            views.add(update);
        }
    }
}
