/*
 * Encodes a PinValue as 21 bytes: a 16-byte DigitCode, a 4-byte PIN field and one attribute byte
 * for the ModeCode. An empty PIN travels as the fixed NO_PIN bytes and decodes back to
 * DigitString.EMPTY. Any other PIN is carried as its ASCII digits.
 */
package app.codec5;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import codec.values.DigitCode;
import codec.values.DigitString;
import error2.IoFailureException;
import mode.ModeCode;
import records.PinValue;

import java.nio.charset.Charset;

public final class PinCodec extends FixedSizeCodec {
    private static final Charset ASCII = Charset.forName("US-ASCII");

    // "XXXX" on the wire stands for an empty PIN
    private static final ByteString NO_PIN = ByteString.wrap(new byte[]{0x58, 0x58, 0x58, 0x58});

    public PinCodec() {
        super(21);
    }

    private static PinValue readPin(ByteBuffer2 buffer) throws IoFailureException {
        // The fields are read in wire order, 16 + 4 + 1 = 21 bytes, before any value object is
        // built.
        ByteString batch = buffer.readRange(16);
        AbstractBytes pinBytes = buffer.readRange(4);
        int attribs = buffer.readUnsignedByte();
        DigitCode code = new DigitCode(batch);
        ModeCode mode = new ModeCode(attribs);
        DigitString pin;
        if (pinBytes.equals(NO_PIN)) {
            pin = DigitString.EMPTY;
        } else {
            try {
                pin = DigitString.of(new String(pinBytes.toArray(), ASCII));
            } catch (RuntimeException e) {
                // A rejected PIN text surfaces as IoFailureException, so callers see one decode
                // failure type.
                throw new IoFailureException("invalid PIN", e);
            }
        }
        return new PinValue(code, mode, pin);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter buffer) {
        PinValue pin = (PinValue) value;
        buffer.writeSequence(pin.code.getData());
        DigitString data = pin.pin;
        if (data.isEmpty()) {
            buffer.writeSequence(NO_PIN);
        } else {
            // The ASCII bytes of the digit string fill the PIN field; decodeFrom reads this field
            // as exactly 4 bytes.
            byte[] bufferRemaining = data.getDigits().getBytes(ASCII);
            buffer.writeBytes(bufferRemaining);
        }
        buffer.writeUnsignedByte(pin.mode.getValue());
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 buffer) throws IoFailureException {
        return readPin(buffer);
    }
}
