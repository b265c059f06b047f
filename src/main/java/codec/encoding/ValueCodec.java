/*
 * Encodes a Uint16 as exactly two bytes, as an unsigned short in CodecConstants.BYTE_ORDER, and
 * decodes those two bytes back into a Uint16.
 */
package codec.encoding;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.device.Uint16;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;

public final class ValueCodec extends FixedSizeCodec {

    public static final ByteOrder uintType = CodecConstants.BYTE_ORDER;


    public ValueCodec() {
        super(2);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter writer) {
        // Encoding and decoding both use this same byte-order constant, which keeps them
        // symmetric.
        writer.writeUnsignedShort(((Uint16) value).getValue(), uintType);
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 reader) {
        // Read an 'uint16' data value
        int value = reader.readUnsignedShort(uintType);

        // Return a data object
        return new Uint16(value);
    }
}
