/*
 * Stores a FrameHeader's kind as a two-byte unsigned value in the shared codec byte order, and
 * keeps only the kind's low three bits in both directions.
 */
package app.codec;

import access.FrameHeader;
import access.Uint8Value;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;

public final class SlotCodec extends FixedSizeCodec
{
    public static final ByteOrder TAG = CodecConstants.BYTE_ORDER;

    public SlotCodec()
    {
        super(2);
    }

    @Override
    protected final void encodeInto(Object arg, ByteWriter writer)
    {
        FrameHeader headerTag = (FrameHeader)arg;

        int code = 0;
        // Bits 3 to 15 stay zero, so a kind of 9 is written as 1.
        code |= headerTag.getKind().getValue() & 7;

        // only the low three bits of the kind are written
        writer.writeUnsignedShort(code, TAG);
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 buffer)
    {
        int code2 = buffer.readUnsignedShort(TAG);

        // The upper thirteen bits of the value that is read are ignored, not checked.
        int kd = (code2 & 7);

        Uint8Value kdobj;
        kdobj = new Uint8Value(kd);

        return new FrameHeader.Builder()
        .setKind(kdobj)
        .build();
    }
}
