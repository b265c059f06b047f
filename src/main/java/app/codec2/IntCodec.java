/*
 * Stores PermissionBits as one unsigned byte and passes 1 to the FixedSizeCodec constructor.
 * encodeInto writes the bits' value with writeUnsignedByte, and decodeFrom reads one unsigned byte
 * back into new PermissionBits.
 */
package app.codec2;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import codec.values.PermissionBits;

/**
 * Encodes/decodes integer bit-mask values.
 */
public final class IntCodec
extends FixedSizeCodec {

    // FixedSizeCodec
    //
    public IntCodec() {super(1);}

    @Override protected final void encodeInto (
        final Object value,
        final ByteWriter buffer
    )
    {
        final PermissionBits field = (PermissionBits) value;
        final int payload = field.getValue();
        buffer.writeUnsignedByte(payload);
    }

    @Override protected final Object decodeFrom (
        final ByteBuffer2 buffer
    )
    {
        final int payload = buffer.readUnsignedByte();
        return new PermissionBits(payload);
    }
}
