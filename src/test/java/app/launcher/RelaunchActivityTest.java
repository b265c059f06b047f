package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void closesWhenThePackageHasNoLauncherEntry() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, "com.zalsavan.zalsavan_arckey.MainActivity"));
        RelaunchActivity activity = Robolectric.buildActivity(RelaunchActivity.class, new Intent()).create().get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
