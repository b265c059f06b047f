/*
 * Reads and writes an optional BlobValue behind a flags byte whose bit 0 marks a value as present.
 * A present value follows as a length byte and that many bytes. An absent one must end the buffer
 * and decodes to BlobValue.EMPTY. Encoding writes a lone 0x00 for an empty blob, and otherwise
 * 0x01, the length and the content.
 */
package app.codec5;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import app.util.Preconditions;
import blob.BlobValue;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import error2.IoFailureException;
import error2.LengthMismatchException;

public final class OptionalDataCodec extends TypedCodec {
    private static BlobValue readOptional(ByteBuffer2 buffer) throws LengthMismatchException, IoFailureException {
        CodecBase.ensureRemaining(buffer, 1);
        int length = buffer.readUnsignedByte();
        Preconditions.checkRange(0, 0, 31);
        // bit 0 of the flags byte marks a present value
        boolean present = (length & 0x1) != 0;
        if (present) {
            CodecBase.ensureRemaining(buffer, 1);
            int size = buffer.readUnsignedByte();
            CodecBase.ensureRemaining(buffer, size);
            byte[] blob = buffer.readBytes(size);
            try {
                return new BlobValue(ByteString.wrap(blob));
            } catch (RuntimeException e) {
                throw new IoFailureException(e);
            }
        } else if (buffer.remaining() > 0) {
            // Bytes after an absent flag are an error; for example, 00 FF throws with "overfull
            // buffer: 1".
            throw new IoFailureException("overfull buffer: " + buffer.remaining());
        } else {
            return BlobValue.EMPTY;
        }
    }

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws LengthMismatchException, IoFailureException {
        return readOptional(buffer);
    }

    @Override
    protected final void writeValue(Object value, ByteWriter buffer) {
        BlobValue blob = (BlobValue) value;
        // An empty blob produces the single byte 0x00, which decodes back to BlobValue.EMPTY.
        if (blob.isEmpty()) {
            buffer.writeUnsignedByte(0x0);
        } else {
            int flags = 0x0;
            Preconditions.checkRange(flags, 0, 31);
            flags |= 0x01;
            buffer.writeUnsignedByte(flags);
            AbstractBytes content = blob.getBytes();
            buffer.writeUnsignedByte(content.length());
            buffer.writeSequence(content);
        }
    }
}
