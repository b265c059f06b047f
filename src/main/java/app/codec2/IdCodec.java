/*
 * Writes a Code8 as one unsigned byte and reads one byte back as a Code8 in the range 0 to 255.
 */
package app.codec2;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import codec.values.Code8;

/**
 * Fixed-size ID codec.
 *
 */
public final class IdCodec extends FixedSizeCodec {

    public IdCodec() {
        // The fixed size of 1 given to FixedSizeCodec matches the single byte handled below.
        super(1);
    }


    @Override
    protected final void encodeInto(final Object aData, final ByteWriter aBuilder) {
        Code8 value = (Code8) aData;
        int param = value.getValue();
        aBuilder.writeUnsignedByte(param);
    }

    @Override
    protected final Object decodeFrom(final ByteBuffer2 aBuffer) {
        int param;
        param = aBuffer.readUnsignedByte();
        Code8 value = new Code8(param);
        return value;
    }

} // end public final class IdCodec extends FixedSizeCodec
