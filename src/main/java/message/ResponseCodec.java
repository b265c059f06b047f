package message;

import app.codec9.ByteDecoder;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;
import error2.LengthMismatchException;
import error2.TransportException;
import types.TypeId;

/**
 * Response layout: type code (1 byte), status (2 bytes, big-endian), then the output bytes.
 */
public final class ResponseCodec implements ByteDecoder<Response> {

    @Override
    public final Response decode(byte[] data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return read(ByteString.wrap(data));
    }

    @Override
    public final Response read(ByteSequence data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (data.length() < 3) {
            throw new LengthMismatchException("response too short - ", 3, data.length());
        }
        int status = ((data.get(1) & 0xFF) << 8) | (data.get(2) & 0xFF);
        return new Response(new TypeId(data.get(0) & 0xFF), status, ByteString.wrap(data.slice(3, data.length() - 3)));
    }
}
