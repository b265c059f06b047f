/*
 * Reads and writes an IdentifiedPayload as a 16-bit id, a 16-bit length and that many payload
 * bytes, so decoded payloads hold 0 to 65535 bytes.
 */
package app.codec5;

import access.IdentifiedPayload;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.VariableCodec;
import app.util.ByteOrder;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import codec.primitive.CodecConstants;
import error2.LengthMismatchException;

public final class SizedDataCodec extends VariableCodec {
    public static final ByteOrder intWidth = CodecConstants.BYTE_ORDER;

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws LengthMismatchException {
        // The four bytes checked here cover the id and length fields; the second check then covers
        // the announced payload.
        CodecBase.ensureRemaining(buffer, 4);
        int key = buffer.readUnsignedShort(intWidth);
        int payloadSize = buffer.readUnsignedShort(intWidth);
        CodecBase.ensureRemaining(buffer, payloadSize);
        // For example, a length field of 3 takes the next three bytes as the payload and leaves
        // any bytes after them unread.
        ByteString body = buffer.readRange(payloadSize);
        return new IdentifiedPayload(key, body);
    }

    @Override
    protected final void writeValue(Object value, ByteWriter buffer) {
        IdentifiedPayload payload = (IdentifiedPayload) value;
        buffer.writeUnsignedShort(payload.getId(), intWidth);
        AbstractBytes body = payload.getPayload();
        buffer.writeUnsignedShort(body.length(), intWidth);
        buffer.writeSequence(body);
    }
}
