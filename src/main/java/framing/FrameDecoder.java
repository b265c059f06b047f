/*
 * Contract for decoding frames fed one byte at a time, with a length limit.
 */
package framing;

import codec.bytes.ByteString;

import java.io.IOException;

public interface FrameDecoder {
    boolean feed(byte data) throws IOException;

    ByteString getFrame();

    void setMaxLength(int maxLength);

    void reset();
}
