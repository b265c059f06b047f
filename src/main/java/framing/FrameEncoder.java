/*
 * Contract for turning one frame into the bytes to send.
 */
package framing;

import codec.bytes.ByteString;

public interface FrameEncoder {
    byte[] encode(ByteString frame);
}
