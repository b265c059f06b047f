/*
 * Reads and writes a Level as one unsigned byte under element tag 2, the tag TlvCodec routes to
 * this codec as child 0x02.
 */
package codec2;

import access.Level;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import element.TaggedElementCodec;
import error2.LengthMismatchException;

public final class IntegerCodec extends TaggedElementCodec {

    public IntegerCodec() {
        super(2);
        setFixedLength(1);
    }

    @Override
    protected final Object readValue(ByteBuffer2 buffer) throws LengthMismatchException {

        CodecBase.ensureRemaining(buffer, 1);

        // The unsigned read yields 0 to 255, so a byte 0xFF becomes Level 255, not -1.
        int n = buffer.readUnsignedByte();

        return new Level(n);
    }

    @Override
    protected final void writeValue(Object entity, ByteWriter buffer) {
        Level result = (Level) entity;
        buffer.writeUnsignedByte(result.getValue());
    }
}
