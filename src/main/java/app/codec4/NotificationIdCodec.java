/*
 * Reads and writes an EventCode as a fixed two-byte unsigned short in the shared codec byte order.
 */
package app.codec4;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import messages.EventCode;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;

public final class NotificationIdCodec extends FixedSizeCodec
{
    public static final ByteOrder BYTE_ORDER =
            CodecConstants.BYTE_ORDER;

    public

    NotificationIdCodec()
    {
        // Size 2 matches the one unsigned short that encodeInto writes and decodeFrom reads.
        super(2);
    }

    @Override
    protected final void encodeInto(Object item, ByteWriter sink)
    {
        // A non-EventCode item fails this cast with ClassCastException.
        sink.writeUnsignedShort(((EventCode) item).getValue(), BYTE_ORDER);
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 source)
    {
        final int value = source.readUnsignedShort(BYTE_ORDER);
        // Any 16-bit value is accepted, from 0 to 65535, with no check against supported events.
        return new EventCode(value);
    }
}
