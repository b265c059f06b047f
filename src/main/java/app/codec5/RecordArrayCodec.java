/*
 * Reads and writes an EntryListValue as a 16-bit element count, one boolean flag, then each
 * InfoElement as a block of itemCodec.size() bytes handled by InfoElementCodec. Decoding checks
 * that the whole array is present before reading any element.
 */
package app.codec5;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import app.util.ByteOrder;
import app.wifi.element.EntryListValue;
import app.wifi.element.InfoElement;
import codec.primitive.CodecConstants;
import app.codec9.SizedCodec;
import elementcodec.InfoElementCodec;
import error2.TransportException;

/**
 * Codec for an InfoElement[] array, written as a count, a flag and the fixed-size encoded elements.
 */
public final class RecordArrayCodec extends TypedCodec {
    public static final ByteOrder countWidth = CodecConstants.BYTE_ORDER;

    /**
     * Element codec whose size() fixes how many bytes each element takes when decoding.
     */
    protected final SizedCodec<InfoElement> itemCodec;

    public RecordArrayCodec() {
        itemCodec = new InfoElementCodec();
    }

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws TransportException {
        CodecBase.ensureRemaining(buffer, 3);
        int count = buffer.readUnsignedShort(countWidth);
        boolean order = buffer.readBoolean();
        InfoElement[] items;
        if (count == 0) {
            items = new InfoElement[0];
        } else {
            int itemSize = itemCodec.size();
            // For example, a count of 5 with 10-byte elements requires 50 bytes before the loop
            // starts, so a short buffer fails before any element is decoded.
            CodecBase.ensureRemaining(buffer, itemSize * count);
            items = new InfoElement[count];
            for (int i = 0; i < count; i++) {
                byte[] nonEnc = buffer.readBytes(itemSize);
                InfoElement elem = itemCodec.decode(nonEnc);
                items[i] = elem;
            }
        }
        return new EntryListValue(items, order);
    }

    @Override
    protected final void writeValue(Object value, ByteWriter buffer) throws TransportException {
        EntryListValue listValue = (EntryListValue) value;
        InfoElement[] items = listValue.getItems();
        buffer.writeUnsignedShort(items.length, countWidth);
        // The list's getStrict value fills the flag that decoding passes to EntryListValue as its
        // second argument.
        buffer.writeBoolean(listValue.getStrict());
        for (int i = 0; i < items.length; i++) {
            byte[] infoElemEnc = itemCodec.encode(items[i]);
            buffer.writeBytes(infoElemEnc);
        }
    }
}
