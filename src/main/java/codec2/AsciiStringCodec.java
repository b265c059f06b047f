/*
 * Reads and writes a DeviceCode as a fixed eight-byte US-ASCII string under element tag 1, the
 * same tag TlvCodec routes to this codec as child 0x01.
 */
package codec2;

import access.DeviceCode;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import element.TaggedElementCodec;
import error2.LengthMismatchException;

import java.nio.charset.Charset;

public final class AsciiStringCodec extends TaggedElementCodec {

    public static final Charset ASCII = Charset.forName("US-ASCII");

    public AsciiStringCodec() {
        super(1);
        setFixedLength(8);
    }

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws LengthMismatchException {

        // Checks that eight bytes remain before reading, so a short buffer fails with
        // LengthMismatchException instead of yielding a partial string.
        CodecBase.ensureRemaining(buffer, 8);

        String s = buffer.readString(8, ASCII);

        return new DeviceCode(s);
    }

    @Override
    protected final void writeValue(Object entity, ByteWriter buffer) {
        DeviceCode result = (DeviceCode) entity;
        buffer.writeString(result.getCode(), ASCII);
    }
}
