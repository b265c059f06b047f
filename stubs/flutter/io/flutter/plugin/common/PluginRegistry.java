// Stands in for the Flutter engine: PluginRegistry's listener for new intents (its permission
// listener is the tree's channel.RequestPermissionsResultListener).
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }
}
