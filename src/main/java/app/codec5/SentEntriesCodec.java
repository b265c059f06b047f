/*
 * Reads and writes a SpecArray as a 16-bit entry count, a second 16-bit value and the entries
 * encoded by a FieldsCodec. Decoding gives all bytes after the 4-byte header to that codec. It
 * throws IoFailureException when the decoded entry count differs from the header count.
 */
package app.codec5;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import app.util.ByteOrder;
import codec.base.FieldsCodec;
import codec.primitive.CodecConstants;
import codec7.TaggedBytes;
import dpvalue.SpecArray;
import error2.IoFailureException;
import error2.TransportException;
import codec.impl.DefaultFieldsCodec;

public final class SentEntriesCodec extends TypedCodec {
    public static final ByteOrder intWidth = CodecConstants.BYTE_ORDER;

    protected final FieldsCodec encoder;

    public SentEntriesCodec() {
        this(new DefaultFieldsCodec());
    }

    /**
     * The public constructor passes a new DefaultFieldsCodec to this one.
     */
    private SentEntriesCodec(FieldsCodec encoder) {
        this.encoder = encoder;
    }

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws TransportException {
        CodecBase.ensureRemaining(buffer, 4);
        int count = buffer.readUnsignedShort(intWidth);
        int seq = buffer.readUnsignedShort(intWidth);
        TaggedBytes[] items;
        // No remaining bytes decode no entries, so the count read must then be 0.
        if (buffer.remaining() == 0) {
            items = new TaggedBytes[0];
        } else {
            // The entry data has no length prefix, so it must be the last thing in the buffer.
            byte[] encoded = buffer.readBytes(buffer.remaining());
            items = encoder.decode(encoded);
        }
        if (items.length != count) {
            throw new IoFailureException("number of sent entries mismatch - exp: " + count + ", got: " + items.length);
        }
        return new SpecArray(items, seq);
    }

    @Override
    protected final void writeValue(Object value, ByteWriter buffer) throws TransportException {
        SpecArray items = (SpecArray) value;
        buffer.writeUnsignedShort(items.getItems().length, intWidth);
        // getLength fills the second header field, which decoding passes to SpecArray as its
        // second argument.
        buffer.writeUnsignedShort(items.getLength(), intWidth);
        byte[] encoded = encoder.encode(items.getItems());
        buffer.writeBytes(encoded);
    }
}
