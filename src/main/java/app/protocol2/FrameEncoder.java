/*
 * A ByteCodec for Payload values that adds mapIndex, an integer mapping from a size.
 */
package app.protocol2;

import app.codec9.ByteCodec;
import protocol3.Payload;

public interface FrameEncoder extends ByteCodec<Payload> {

    int mapIndex(final int size);

}
