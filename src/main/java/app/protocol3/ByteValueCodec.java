/*
 * Encodes an IntValue as one unsigned byte and decodes one unsigned byte back into an IntValue,
 * using the one-byte fixed-size base codec.
 */
package app.protocol3;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import messages.IntValue;

public final class ByteValueCodec extends FixedSizeCodec {

    public ByteValueCodec() {
        super(1);
    }

    @Override
    protected final void encodeInto(Object inputData, ByteWriter out) {
        IntValue data = (IntValue) inputData;
        out.writeUnsignedByte(data.getValue());
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 bytes) {
        return new IntValue(bytes.readUnsignedByte());
    }
}
