package com.zalsavan.zalsavan_arckey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android's part of starting a service: the system creates the service an intent asks for once and
 * hands it each start on the app's main thread. Robolectric only records the starts; this delivers
 * each recorded start on the main looper, so the library's own restarts reach the same instance.
 * Tests name it in {@code @Config(shadows = ...)} and call {@link #destroyAll} after.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ServiceStartShadow extends ShadowContextImpl {

    private static final Map<String, ServiceController<? extends Service>> RUNNING = new HashMap<>();
    private static int lastStartId;

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        final ComponentName name = super.startService(service);
        new Handler(Looper.getMainLooper()).post(ServiceStartShadow::deliver);
        return name;
    }

    private static void deliver() {
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ServiceController<? extends Service> service = RUNNING.get(start.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService(serviceClass(start), start).create();
                RUNNING.put(start.getComponent().getClassName(), service);
            }
            service.withIntent(start).startCommand(0, ++lastStartId);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent start) {
        try {
            return (Class<? extends Service>) Class.forName(start.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys the services started so far, as the system does when the app's process ends. */
    static void destroyAll() {
        for (ServiceController<? extends Service> service : RUNNING.values()) {
            service.destroy();
        }
        RUNNING.clear();
    }
}
