/*
 * Stores a Mode as a single unsigned byte through the FixedSizeCodec hooks, writing its value on
 * encode and wrapping the byte that is read in a new Mode on decode.
 */
package app.codec;

import access.Mode;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;

public final class IntegerCodec extends FixedSizeCodec
{
    public IntegerCodec()
    {
        super(1);
    }

    @Override
    protected final void encodeInto(Object arg, ByteWriter writer)
    {
        Mode modeTag = (Mode)arg;

        writer.writeUnsignedByte(modeTag.getValue());
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 buffer)
    {
        // The mode is read from the single stored byte.
        int code2 = buffer.readUnsignedByte();

        return new Mode(code2);
    }
}
