/*
 * Maps a DeviceCode to and from an 8-byte field: encoding writes the code's text in US-ASCII, and
 * decoding reads 8 bytes as US-ASCII and wraps the string in a new DeviceCode.
 */
package app.codec5;

import access.DeviceCode;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;

import java.nio.charset.Charset;

public final class AsciiString8Codec extends FixedSizeCodec {
    public static final Charset ASCII = Charset.forName("US-ASCII");

    public AsciiString8Codec() {
        // The size 8 matches the length that decodeFrom passes to readString.
        super(8);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter buffer) {
        DeviceCode param = (DeviceCode) value;
        buffer.writeString(param.getCode(), ASCII);
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 buffer) {
        String param = buffer.readString(8, ASCII);
        return new DeviceCode(param);
    }
}
