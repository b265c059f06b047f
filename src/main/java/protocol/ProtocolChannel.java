/*
 * Declares a channel that can be invalidated and holds state, session id and keys.
 */
package protocol;

import keys.KeyStore;
import protocol3.SequenceNumber;

public interface ProtocolChannel {
  boolean isValid();

  void invalidate();

  KeyStore getState();

  SequenceNumber getSessionId();

  ProtocolKeys getKeys();
}
