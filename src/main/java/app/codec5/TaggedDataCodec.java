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
        int key = buffer.readInt(intWidth);
        int id = buffer.readInt(intWidth);
        // The body has no length prefix. The read takes a range the size of buffer.limit(), and
        // the write appends the blob as it is.
        ByteString body = buffer.readRange(buffer.limit());
        return new Record(key, id, body);
    }

    @Override
    protected final void writeValue(Object value, ByteWriter buffer) {
        Record record = (Record) value;
        buffer.writeInt(record.getFirst(), intWidth);
        buffer.writeInt(record.getSecond(), intWidth);
        buffer.setOptions(record.getBlob());
    }
}
