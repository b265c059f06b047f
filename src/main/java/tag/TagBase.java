package tag;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;
import element.TaggedElementCodec;
import error2.LengthMismatchException;

/**
 * Element codec of a count or size under a fixed tag, two bytes wide.
 */
public class TagBase extends TaggedElementCodec {

    public static final ByteOrder BYTE_ORDER = CodecConstants.BYTE_ORDER;

    public TagBase(final int tag) {
        super(tag);
        setFixedLength(2);
    }

    @Override
    protected final Object readValue(final ByteBuffer2 buffer) throws LengthMismatchException {
        ensureRemaining(buffer, 2);
        return buffer.readUnsignedShort(BYTE_ORDER);
    }

    @Override
    protected final void writeValue(final Object value, final ByteWriter buffer) {
        buffer.writeUnsignedShort((Integer) value, BYTE_ORDER);
    }
}
