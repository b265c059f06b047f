package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelaunchActivityTest {

    @Test
    public void relaunchesTheLauncherActivityWithTheExtras() {
        Intent tap = new Intent().putExtra("deviceAddress", "C0:11:22:33:44:55");
        RelaunchActivity activity = Robolectric.buildActivity(RelaunchActivity.class, tap).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.zalsavan.zalsavan_arckey.MainActivity", started.getComponent().getClassName());
        assertEquals("C0:11:22:33:44:55", started.getStringExtra("deviceAddress"));
    }
}
