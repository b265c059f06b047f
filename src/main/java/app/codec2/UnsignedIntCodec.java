/*
 * Writes a BitFlags8 as one unsigned byte and reads one byte back into a BitFlags8 holding 0 to
 * 255.
 */
package app.codec2;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import codec.values.BitFlags8;

/**
 * Unsigned byte codec.
 *
 */
public final class UnsignedIntCodec extends FixedSizeCodec {

    public UnsignedIntCodec() {
        // The fixed size of 1 matches the single byte written and read below, as in IdCodec.
        super(1);
    }


    @Override
    protected final void encodeInto(final Object aData, final ByteWriter aBuilder) {
        BitFlags8 value = (BitFlags8) aData;
        int param = value.getValue();
        aBuilder.writeUnsignedByte(param);
    }

    @Override
    protected final Object decodeFrom(final ByteBuffer2 aBuffer) {
        int param;
        param = aBuffer.readUnsignedByte();
        BitFlags8 value = new BitFlags8(param);
        return value;
    }

} // end public final class UnsignedIntCodec extends FixedSizeCodec
