package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsThroughTheStandInAndAnswersOnThePluginChannel() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        DartSide dart = new DartSide(activity.getFlutterEngine(), System.out);
        assertEquals("not implemented", dart.call(DartSide.METHOD_CHANNEL, "ARGO_APPLICATION_none", null, 5000));
    }
}
