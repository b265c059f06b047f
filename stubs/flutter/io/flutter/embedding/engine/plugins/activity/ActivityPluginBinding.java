// Stands in for the Flutter engine: ActivityPluginBinding, which also passes the activity's
// permission results and new intents to the listeners plug-ins add.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import channel.RequestPermissionsResultListener;
import io.flutter.plugin.common.PluginRegistry;

public class ActivityPluginBinding {
    private final Activity activity;
    private final List<RequestPermissionsResultListener> permissionsResultListeners = new CopyOnWriteArrayList<>();
    private final List<PluginRegistry.NewIntentListener> onNewIntentListeners = new CopyOnWriteArrayList<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
        permissionsResultListeners.add(listener);
    }

    public void addOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        onNewIntentListeners.add(listener);
    }

    /** Every listener hears the result; it counts as handled if any listener says so. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (RequestPermissionsResultListener listener : permissionsResultListeners) {
            handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
        }
        return handled;
    }

    public void onNewIntent(Intent intent) {
        for (PluginRegistry.NewIntentListener listener : onNewIntentListeners) {
            listener.onNewIntent(intent);
        }
    }
}
