package codec.state;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.wifi.element.StateCode;

/**
 * Fixed-size codec for StateCode values, one unsigned byte.
 */
public final class StateCodec extends FixedSizeCodec {

    public StateCodec() {
        super(1);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter writer) {
        writer.writeUnsignedByte(((StateCode) value).getValue());
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 reader) {
        return new StateCode(reader.readUnsignedByte());
    }
}
