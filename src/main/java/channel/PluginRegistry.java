package channel;

import android.app.Activity;

/**
 * Provides access to the activity, the messenger and the view, and accepts permission result
 * listeners.
 */
@Deprecated
public interface PluginRegistry {
  /**
   * Registers a listener for permission request results.
   */
  PluginRegistry addRequestPermissionsResultListener(RequestPermissionsResultListener listener);

  /**
   * Returns the current activity.
   */
  Activity getActivity();

  /**
   * Returns the binary messenger.
   */
  BinaryMessenger getBinaryMessenger();

  /**
   * Returns the view.
   */
  io.flutter.view.TextureRegistry getFlutterView();
}
