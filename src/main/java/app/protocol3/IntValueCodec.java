/*
 * Encodes a UInt8Value as one unsigned byte and decodes one unsigned byte back into a UInt8Value,
 * using the one-byte fixed-size base codec.
 */
package app.protocol3;

import app.ble.UInt8Value;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;

public final class IntValueCodec extends FixedSizeCodec {

    public IntValueCodec() {
        super(1);
    }

    @Override
    protected final void encodeInto(Object inputData, ByteWriter out) {
        UInt8Value data = (UInt8Value) inputData;
        out.writeUnsignedByte(data.getValue());
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 bytes) {
        return new UInt8Value(bytes.readUnsignedByte());
    }
}
