/*
 * Reads and writes a RawValue as a 16-bit key, an unsigned length byte and that many data bytes.
 * The key becomes a Uint16 and the data a ByteString.
 */
package app.codec5;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import app.util.ByteOrder;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import codec.primitive.CodecConstants;
import dpvalue.RawValue;
import app.device.Uint16;
import error2.LengthMismatchException;

public final class IndexedDataCodec extends TypedCodec {
    public static final ByteOrder intWidth = CodecConstants.BYTE_ORDER;

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws LengthMismatchException {
        // The three bytes checked here cover the key and the length byte before either is read.
        CodecBase.ensureRemaining(buffer, 3);
        int key = buffer.readUnsignedShort(intWidth);
        int valueSize = buffer.readUnsignedByte();
        ByteString data;
        // A length of 0 reads nothing and uses the shared ByteString.EMPTY2. A length byte of 2,
        // for example, takes the next two bytes as the data.
        if (valueSize > 0) {
            CodecBase.ensureRemaining(buffer, valueSize);
            data = buffer.readRange(valueSize);
        } else {
            data = ByteString.EMPTY2;
        }
        return new RawValue(new Uint16(key), data);
    }

    @Override
    protected final void writeValue(Object value, ByteWriter buffer) {
        RawValue param = (RawValue) value;
        buffer.writeUnsignedShort(param.getKey().getValue(), intWidth);
        AbstractBytes valueBytes = param.getData();
        buffer.writeUnsignedByte(valueBytes.length());
        buffer.writeSequence(valueBytes);
    }
}
