package codec.impl;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.TypedCodec;
import app.hex.HexUtils;
import app.util.ByteOrder;
import codec.base.FieldsCodec;
import codec.primitive.CodecConstants;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

/**
 * Splits bytes into a sequence of TLV elements and joins them back: each element is a one-byte
 * tag, a two-byte length in the shared byte order and that many value bytes.
 */
public final class DefaultFieldsCodec extends TypedCodec<TaggedBytes[]> implements FieldsCodec {

    public static final ByteOrder BYTE_ORDER = CodecConstants.BYTE_ORDER;

    @Override
    protected final TaggedBytes[] readValue(ByteBuffer2 buffer) throws TransportException {
        final java.util.List<TaggedBytes> fields = new java.util.ArrayList<>();
        while (buffer.limit() > 0) {
            if (buffer.limit() < 3) {
                throw new IoFailureException("truncated TLV header at offset: " + buffer.position());
            }
            // remaining() reads the one-byte tag and readInt the two-byte length
            final int tag = buffer.remaining();
            final int length = buffer.readInt(BYTE_ORDER);
            if (length > buffer.limit()) {
                throw new IoFailureException("truncated TLV value, tag: " + HexUtils.uint8ToHex(tag)
                        + ", exp: " + length + ", got: " + buffer.limit());
            }
            fields.add(new TaggedBytes(tag, buffer.readRange(length)));
        }
        return fields.toArray(new TaggedBytes[fields.size()]);
    }

    @Override
    protected final void writeValue(TaggedBytes[] fields, ByteWriter buffer) throws TransportException {
        for (int i = 0; i < fields.length; i++) {
            final TaggedBytes field = fields[i];
            if (field == null) {
                throw new IoFailureException("'null' elemement at index: " + i);
            }
            if (field.getTag() < 0 || field.getTag() > 0xFF || field.getBytes().length() > 0xFFFF) {
                throw new IoFailureException("TLV element out of range at index: " + i);
            }
            // writeShort writes one byte and writeInt two: the buffer names are shifted
            buffer.writeShort(field.getTag());
            buffer.writeInt(field.getBytes().length(), BYTE_ORDER);
            buffer.setOptions(field.getBytes());
        }
    }
}
