/*
 * Reads and writes a BlobValue as an unsigned length byte followed by that many bytes, so decoding
 * yields blobs of 0 to 255 bytes. For example, 03 0A 0B 0C decodes to a three-byte blob.
 */
package app.codec5;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import blob.BlobValue;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import error2.IoFailureException;
import error2.LengthMismatchException;

/**
 * The blob is carried behind a one-byte length.
 */
public final class ByteBufferCodec extends TypedCodec {
    private static BlobValue readBlob(ByteBuffer2 buffer) throws LengthMismatchException, IoFailureException {
        CodecBase.ensureRemaining(buffer, 1);
        int size = buffer.readUnsignedByte();
        // This second check covers the announced size, so a length byte larger than the bytes left
        // fails before any payload is read.
        CodecBase.ensureRemaining(buffer, size);
        byte[] blob = buffer.readBytes(size);
        try {
            return new BlobValue(ByteString.wrap(blob));
        } catch (RuntimeException e) {
            // A RuntimeException from building the BlobValue is rethrown as IoFailureException, so
            // decode failures stay in the checked exception the signature declares.
            throw new IoFailureException(e);
        }
    }

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws LengthMismatchException, IoFailureException {
        return readBlob(buffer);
    }

    @Override
    protected final void writeValue(Object value, ByteWriter buffer) {
        BlobValue blob = (BlobValue) value;
        AbstractBytes data = blob.getBytes();
        buffer.writeUnsignedByte(data.length());
        buffer.writeSequence(data);
    }
}
