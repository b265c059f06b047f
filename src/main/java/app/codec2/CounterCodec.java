/*
 * Stores a BitMask as one unsigned byte and passes 1 to the FixedSizeCodec constructor. encodeInto
 * writes the mask's value with writeUnsignedByte, and decodeFrom reads one unsigned byte back into
 * a new BitMask.
 */
package app.codec2;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import codec.values.BitMask;

/**
 * Encodes/decodes {@link BitMask} TLV value.
 */
public final class CounterCodec
extends FixedSizeCodec {

    // FixedSizeCodec
    //
    public CounterCodec() {super(1);}

    @Override protected final void encodeInto (
        final Object value,
        final ByteWriter buffer
    )
    {
        final BitMask field = (BitMask) value;
        final int payload = field.getValue();
        buffer.writeUnsignedByte(payload);
    }

    @Override protected final Object decodeFrom (
        final ByteBuffer2 buffer
    )
    {
        final int payload = buffer.readUnsignedByte();
        return new BitMask(payload);
    }
}
