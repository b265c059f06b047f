package tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.TypedCodec;
import app.util.ByteOrder;
import codec.base.TagCodec;
import codec.primitive.CodecConstants;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

/**
 * Codec of one whole TLV element, undecoded: a one-byte tag, a two-byte length and the value, as
 * codec.impl.DefaultFieldsCodec writes each element of a sequence.
 */
public final class RawCodec extends TypedCodec<TaggedBytes> implements TagCodec {

    public static final ByteOrder BYTE_ORDER = CodecConstants.BYTE_ORDER;

    @Override
    public final int tagOf(final TaggedBytes bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return bytes.getTag();
    }

    @Override
    protected final TaggedBytes readValue(final ByteBuffer2 buffer) throws TransportException {
        ensureRemaining(buffer, 3);
        final int tag = buffer.readUnsignedByte();
        final int length = buffer.readUnsignedShort(BYTE_ORDER);
        // exactly one element: a short or an overlong value is refused
        if (length != buffer.remaining()) {
            throw new IoFailureException("TLV length mismatch - exp: " + length + ", got: " + buffer.remaining());
        }
        return new TaggedBytes(tag, buffer.readRange(length));
    }

    @Override
    protected final void writeValue(final TaggedBytes element, final ByteWriter buffer) throws TransportException {
        if (element.getTag() > 0xFF || element.getBytes().length() > 0xFFFF) {
            throw new IoFailureException("TLV element out of range, tag: " + element.getTag());
        }
        buffer.writeUnsignedByte(element.getTag());
        buffer.writeUnsignedShort(element.getBytes().length(), BYTE_ORDER);
        buffer.writeSequence(element.getBytes());
    }
}
