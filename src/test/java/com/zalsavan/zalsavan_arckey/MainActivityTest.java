package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.holder2.ClientHolder;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsThroughTheStandInAndAnswersOnThePluginChannel() throws Exception {
        // the app as shipped: no SDK in ClientHolder, whatever an earlier test installed
        final Field instance = ClientHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        DartSide dart = new DartSide(activity.getFlutterEngine(), System.out);
        assertEquals("not implemented", dart.call(DartSide.METHOD_CHANNEL, "ARGO_APPLICATION_none", null, 5000));
        // the blank keys keep the SDK from starting: the plug-in still registers, and SDK calls are not implemented
        assertTrue(ShadowLog.getLogsForTag("GeneratedPluginRegistrant").isEmpty());
        assertEquals("not implemented", dart.call(DartSide.METHOD_CHANNEL, "ARGO_SDK_DEVICE_getDeviceInfo", Map.of("sessionId", "1"), 5000));
    }
}
