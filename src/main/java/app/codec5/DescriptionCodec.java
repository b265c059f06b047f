/*
 * Encodes a DescriptionValue as a 41-byte record: 8 ASCII bytes for the DeviceCode, 32 bytes of
 * UTF-8 text and one trailing byte. Decoding reads those fields in the same order and skips the
 * trailing byte. Encoding pads short text with spaces and writes 0xFF as the trailing byte.
 */
package app.codec5;

import access.DeviceCode;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import codec.bytes.AbstractBytes;
import codec.values.TextValue;
import error2.IoFailureException;
import records.DescriptionValue;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class DescriptionCodec extends FixedSizeCodec {
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public DescriptionCodec() {
        super(41);
    }

    private static DescriptionValue readDescription(ByteBuffer2 buffer) throws IoFailureException {
        String label = buffer.readString(8, ASCII);
        DeviceCode code = new DeviceCode(label);
        // All 32 text bytes, space padding included, go through the UTF-8 decode and then
        // TextValue.fromString.
        byte[] textBuffer = buffer.readBytes(32);
        String text;
        try {
            text = new String(textBuffer, UTF8);
        } catch (RuntimeException e) {
            throw new IoFailureException("invalid description data", e);
        }
        TextValue description = TextValue.fromString(text);
        // Skipping the last byte makes the read consume the full 41 bytes; its value is not
        // checked.
        buffer.skip(0x1);
        return new DescriptionValue(code, description);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter buffer) {
        DescriptionValue state = (DescriptionValue) value;
        buffer.writeString(state.code.getCode(), ASCII);
        AbstractBytes raw = state.text.getBytes2();
        buffer.writeSequence(raw);
        // pad the text field to 32 bytes with spaces
        if (raw.length() < 32) {
            // For example, 20 text bytes get 12 spaces, so the record is 8 + 20 + 12 + 1 = 41
            // bytes.
            byte[] pad = new byte[32 - raw.length()];
            Arrays.fill(pad, (byte) 0x20);
            buffer.writeBytes(pad);
        }
        buffer.writeUnsignedByte(0xFF);
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 buffer) throws IoFailureException {
        return readDescription(buffer);
    }
}
