/*
 * Encodes a TimedCode as 12 bytes: an unsigned 32-bit timestamp followed by an 8-byte US-ASCII
 * DeviceCode. Decoding reads the same two fields back into a new TimedCode.
 */
package app.codec5;

import access.DeviceCode;
import access.TimedCode;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;
import error2.IoFailureException;

import java.nio.charset.Charset;

public final class FileNameCodec extends FixedSizeCodec {
    private static final Charset ASCII = Charset.forName("US-ASCII");
    public static final ByteOrder longWidth = CodecConstants.BYTE_ORDER;

    public FileNameCodec() {
        super(12);
    }

    private static TimedCode readFileName(ByteBuffer2 buffer) throws IoFailureException {
        // The value is read as unsigned into a long, so values above Integer.MAX_VALUE stay
        // positive.
        long key = buffer.readUnsignedInt(longWidth);
        DeviceCode code;
        try {
            String text = buffer.readString(8, ASCII);
            code = new DeviceCode(text);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from reading the string or from building the DeviceCode
            // becomes IoFailureException.
            throw new IoFailureException("invalid file name", e);
        }
        return new TimedCode(code, key);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter buffer) throws IoFailureException {
        TimedCode pair = (TimedCode) value;
        buffer.writeUnsignedInt(pair.getTimestamp(), longWidth);
        buffer.writeString(pair.getCode().getCode(), ASCII);
        // When the writer starts empty, the 4 timestamp bytes plus an 8-byte code give 12. A code
        // whose ASCII form has any other length makes the size differ and throws.
        if (buffer.size() != 12) {
            throw new IoFailureException("invalid file name");
        }
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 buffer) throws IoFailureException {
        return readFileName(buffer);
    }
}
