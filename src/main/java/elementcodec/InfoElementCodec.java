package elementcodec;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.hex.HexUtils;
import app.util.ByteOrder;
import app.wifi.element.InfoElement;
import codec.primitive.CodecConstants;
import app.device.Uint16;
import dpvalue.Uint8;
import values2.UInt32;

/**
 * Fixed-size codec for one record-list entry, 28 bytes: category u8, code u16, index u8, extra
 * u32, then the 16 bytes of the user the entry names and 4 bytes of detail, both carried as hex
 * text in the model.
 */
public final class InfoElementCodec extends FixedSizeCodec {

    public static final ByteOrder BYTE_ORDER = CodecConstants.BYTE_ORDER;
    public static final int LABEL_SIZE = 16;
    public static final int DESCRIPTION_SIZE = 4;

    public InfoElementCodec() {
        super(8 + LABEL_SIZE + DESCRIPTION_SIZE);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter writer) {
        final InfoElement element = (InfoElement) value;
        writer.writeUnsignedByte(element.getCategory().getValue());
        writer.writeUnsignedShort(element.getCode().getValue(), BYTE_ORDER);
        writer.writeUnsignedByte(element.getIndex());
        writer.writeUnsignedInt(element.getExtra().getValue(), BYTE_ORDER);
        writer.writeBytes(HexUtils.parseHex(element.getLabel(), LABEL_SIZE));
        writer.writeBytes(HexUtils.parseHex(element.getDescription(), DESCRIPTION_SIZE));
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 reader) {
        final int category = reader.readUnsignedByte();
        final int code = reader.readUnsignedShort(BYTE_ORDER);
        final int index = reader.readUnsignedByte();
        final long extra = reader.readUnsignedInt(BYTE_ORDER);
        final String label = HexUtils.toCompactHex(reader.readBytes(LABEL_SIZE));
        final String description = HexUtils.toCompactHex(reader.readBytes(DESCRIPTION_SIZE));
        return new InfoElement(new Uint8(category), new Uint16(code), index, new UInt32(extra), label, description);
    }
}
