package channel;

/**
 * Listener for permission request results.
 */
public interface RequestPermissionsResultListener {

  /**
   * Receives the request code, the permission names and the grant results in a single call.
   */
  boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
