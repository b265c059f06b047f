package channel;

import android.content.Intent;

/**
 * Listener that receives an {@link Intent}.
 */
public interface ActivityResultListener {

  /**
   * Receives only the Intent; no request or result code is passed.
   */
  boolean onActivityResult(Intent data);
}
