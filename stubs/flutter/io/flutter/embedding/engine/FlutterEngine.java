// Stands in for the Flutter engine: FlutterEngine, with no Dart VM; the Dart side is whoever holds
// the other end of getDartExecutor().
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterEngineConnectionRegistry pluginRegistry;

    public FlutterEngine(Context context) {
        pluginRegistry = new FlutterEngineConnectionRegistry(context.getApplicationContext(), this);
    }

    /** The platform end of the messenger; its peer is the Dart side. */
    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterEngineConnectionRegistry getPlugins() {
        return pluginRegistry;
    }

    public void destroy() {
        pluginRegistry.destroy();
    }
}
