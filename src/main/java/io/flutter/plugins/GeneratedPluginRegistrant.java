package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plug-ins with an engine; FlutterActivity looks it up by name. Flutter's tool
 * writes this class: each plug-in is added on its own, so one that fails leaves the others in.
 */
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new torlelio.TorleLio());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin torlelio, torlelio.TorleLio", e);
    }
  }
}
