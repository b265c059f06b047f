package codec2;

import access.Level;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import check.LengthChecks;
import error2.LengthMismatchException;

/**
 * Codec for a single unsigned byte read as a Level, so decoded values lie in 0 to 255.
 */
public final class IntegerCodec extends CodecBase {

    public IntegerCodec() {
        super(2);
        setFixedLength(1);
    }

    @Override
    protected final Object decodeValue(ByteBuffer2 buffer) throws LengthMismatchException {

        // Fails before reading if no byte remains.
        LengthChecks.ensureRemaining(buffer, 1);

        int n = buffer.readUint8();

        return new Level(n);
    }

    @Override
    protected final void encodeValue(Object entity, ByteWriter buffer) {
        Level result = (Level) entity;
        buffer.writeUint8(result.getValue());
    }
}
