/*
 * Encodes a BitFlags16 as an unsigned 16-bit value and decodes two bytes back into one, using the
 * shared CodecConstants byte order in both directions.
 */
package app.codec2;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;
import codec.values.BitFlags16;

/**
 * Two-byte flags codec.
 *
 */
public final class CounterCodec2 extends FixedSizeCodec {

    /**
     * Integer type byte order.
     */
    public static final ByteOrder intType = CodecConstants.BYTE_ORDER;


    public CounterCodec2() {
        // The size of 2 given to FixedSizeCodec matches the two bytes written and read by the
        // unsigned-short calls below.
        super(2);
    }


    @Override
    protected final void encodeInto(final Object aData, final ByteWriter aBuilder) {
        BitFlags16 value = (BitFlags16) aData;
        int param = value.getValue();
        aBuilder.writeUnsignedShort(param, intType);
    }

    @Override
    protected final Object decodeFrom(final ByteBuffer2 aBuffer) {
        int param;
        param = aBuffer.readUnsignedShort(intType);
        BitFlags16 value = new BitFlags16(param);
        return value;
    }

} // end public final class CounterCodec2 extends FixedSizeCodec
