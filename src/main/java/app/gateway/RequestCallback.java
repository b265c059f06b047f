/*
 * Fixes ByteCodec's type parameter to PayloadFrame and adds no members of its own.
 */
package app.gateway;

import app.codec9.ByteCodec;
import handshake.PayloadFrame;

public interface RequestCallback extends ByteCodec<PayloadFrame> {
}
