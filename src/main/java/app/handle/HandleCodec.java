package app.handle;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import tlv.primitives.ByteValue;

/**
 * One byte that names a service handle (a class id).
 */
public final class HandleCodec extends FixedSizeCodec<ByteValue> {

    public HandleCodec() {
        super(1);
    }

    @Override
    protected final void encodeInto(final Object obj, final ByteWriter buffer) {
        buffer.writeUnsignedByte(((ByteValue) obj).getValue());
    }

    @Override
    protected final Object decodeFrom(final ByteBuffer2 buffer) {
        return new ByteValue(buffer.readUnsignedByte());
    }
}
