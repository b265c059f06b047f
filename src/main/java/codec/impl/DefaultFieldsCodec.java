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
        while (buffer.remaining() > 0) {
            if (buffer.remaining() < 3) {
                throw new IoFailureException("truncated TLV header at offset: " + buffer.position());
            }
            final int tag = buffer.readUnsignedByte();
            final int length = buffer.readUnsignedShort(BYTE_ORDER);
            if (length > buffer.remaining()) {
                throw new IoFailureException("truncated TLV value, tag: " + HexUtils.uint8ToHex(tag)
                        + ", exp: " + length + ", got: " + buffer.remaining());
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
            buffer.writeUnsignedByte(field.getTag());
            buffer.writeUnsignedShort(field.getBytes().length(), BYTE_ORDER);
            buffer.writeSequence(field.getBytes());
        }
    }
}
