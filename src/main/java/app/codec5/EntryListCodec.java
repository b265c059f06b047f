/*
 * Reads and writes an ExtensionList as a header of a one-byte entry count and a 16-bit value,
 * followed by the entries encoded by DefaultFieldsCodec. Decoding hands every byte after the
 * header to the fields codec. It rejects the result when the number of decoded entries differs
 * from the count.
 */
package app.codec5;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import app.util.ByteOrder;
import codec.base.FieldsCodec;
import codec.primitive.CodecConstants;
import codec.values.ExtensionList;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;
import codec.impl.DefaultFieldsCodec;

public final class EntryListCodec extends TypedCodec {
    /**
     * Byte order for the 16-bit value, taken from CodecConstants.
     */
    public static final ByteOrder intWidth = CodecConstants.BYTE_ORDER;

    protected final FieldsCodec encoder = new DefaultFieldsCodec();

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws TransportException {
        CodecBase.ensureRemaining(buffer, 3);
        int count = buffer.readUnsignedByte();
        int seq = buffer.readUnsignedShort(intWidth);
        TaggedBytes[] items;
        // No remaining bytes decode no entries.
        if (buffer.remaining() == 0) {
            items = new TaggedBytes[0];
        } else {
            // The entry data has no length of its own, so this step consumes all remaining bytes.
            byte[] encoded = buffer.readBytes(buffer.remaining());
            items = encoder.decode(encoded);
        }
        // For example, a count of 2 with three decoded entries throws IoFailureException. So does
        // a nonzero count with nothing after the header.
        if (items.length != count) {
            throw new IoFailureException("number of sent entries mismatch - exp: " + count + ", got: " + items.length);
        }
        return new ExtensionList(items, seq);
    }

    @Override
    protected final void writeValue(Object value, ByteWriter buffer) throws TransportException {
        ExtensionList items = (ExtensionList) value;
        buffer.writeUnsignedByte(items.getItems().length);
        buffer.writeUnsignedShort(items.getValue(), intWidth);
        byte[] encoded = encoder.encode(items.getItems());
        buffer.writeBytes(encoded);
    }
}
