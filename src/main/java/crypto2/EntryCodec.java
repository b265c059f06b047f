/*
 * Encodes a PayloadFrame as an unsigned 16-bit type value in the shared byte order, followed by an
 * optional payload that runs to the end of the buffer; reading reverses this.
 */
package crypto2;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import app.gateway.RequestCallback;
import app.util.ByteOrder;

import codec.bytes.ByteString;

import endian.ByteOrders;

import error2.InvalidValueException;
import error2.LengthMismatchException;

import handshake.PayloadFrame;
import handshake.UnsignedShort;

public final class EntryCodec extends TypedCodec<PayloadFrame> implements RequestCallback {

    private static final ByteOrder BYTE_ORDER = ByteOrders.BYTE_ORDER;

    private static PayloadFrame readEntry(final ByteBuffer2 buffer)
            throws LengthMismatchException, InvalidValueException {
        // At least two bytes must remain. For example, a 2-byte buffer yields a frame with no
        // payload, and a 5-byte buffer yields a 3-byte payload.
        CodecBase.ensureRemaining(buffer, Short.BYTES);
        UnsignedShort length;
        try {
            int value = buffer.readUnsignedShort(BYTE_ORDER);
            length = new UnsignedShort(value);
        } catch (IllegalArgumentException ex) {
            throw new InvalidValueException(ex);
        }
        PayloadFrame frame;
        // any bytes left after the type form the optional payload
        if (buffer.remaining() > 0) {
            ByteString payload = buffer.readRange(buffer.remaining());
            frame = new PayloadFrame(length, payload);
        } else {
            frame = new PayloadFrame(length);
        }
        return frame;
    }

    @Override
    protected final PayloadFrame readValue(final ByteBuffer2 buffer)
            throws LengthMismatchException, InvalidValueException {
        return EntryCodec.readEntry(buffer);
    }

    @Override
    protected final void writeValue(final PayloadFrame command, final ByteWriter setter) {
        PayloadFrame frame = (PayloadFrame) command;
        int value = frame.getType().getValue();
        setter.writeUnsignedShort(value, BYTE_ORDER);
        // No length is written for the payload, so a frame decodes correctly only when its payload
        // ends the buffer. For example, type 1 with a 3-byte payload writes 5 bytes in all.
        if (frame.hasPayload()) {
            setter.writeSequence(frame.getPayload());
        }
    }

}
