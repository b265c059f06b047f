package app.codec5;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import app.util.ByteOrder;
import codec.bytes.ByteString;
import codec.primitive.CodecConstants;
import dpvalue.Record;
import error2.LengthMismatchException;

/**
 * Wire form is two ints followed by the body.
 */
public final class TaggedDataCodec extends TypedCodec {
    public static final ByteOrder intWidth = CodecConstants.BYTE_ORDER;

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws LengthMismatchException {
        CodecBase.ensureRemaining(buffer, 4);
        int key = buffer.readUnsignedShort(intWidth);
        int id = buffer.readUnsignedShort(intWidth);
        // The body has no length prefix. The read takes a range the size of buffer.remaining(), and
        // the write appends the blob as it is.
        ByteString body = buffer.readRange(buffer.remaining());
        return new Record(key, id, body);
    }

    @Override
    protected final void writeValue(Object value, ByteWriter buffer) {
        Record record = (Record) value;
        buffer.writeUnsignedShort(record.getFirst(), intWidth);
        buffer.writeUnsignedShort(record.getSecond(), intWidth);
        buffer.writeSequence(record.getBlob());
    }
}
