/*
 * Encodes a UInt16Pair as 4 bytes: two unsigned 16-bit values in the byte order from
 * CodecConstants, first value first. Decoding reads them back in that same order.
 */
package app.codec5;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;
import values2.UInt16Pair;

public final class IntPairCodec extends FixedSizeCodec {
    public static final ByteOrder intWidth = CodecConstants.BYTE_ORDER;

    public IntPairCodec() {
        super(4);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter buffer) {
        UInt16Pair pair = (UInt16Pair) value;
        buffer.writeUnsignedShort(pair.getFirst(), intWidth);
        buffer.writeUnsignedShort(pair.getSecond(), intWidth);
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 buffer) {
        // The first value read becomes the pair's first element, matching the write order in
        // encodeInto.
        int start = buffer.readUnsignedShort(intWidth);
        int end = buffer.readUnsignedShort(intWidth);
        return new UInt16Pair(start, end);
    }
}
