/*
 * Holds an id with one key for sending and one for receiving.
 */
package protocol;

import codec.bytes.ByteString;
import handshake.UnsignedShort;

public interface ProtocolKeys {
  UnsignedShort getId();

  ByteString getSendKey();

  ByteString getRecvKey();
}
