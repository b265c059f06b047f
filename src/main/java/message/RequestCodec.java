package message;

import app.codec9.ByteCodec;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;
import error2.LengthMismatchException;
import error2.TransportException;
import types.TypeId;

/**
 * Request layout: type code (1 byte), then the input bytes. The sending side encodes, the
 * answering side reads.
 */
public final class RequestCodec implements ByteCodec<Request> {

    @Override
    public final byte[] encode(Request request) {
        if (request == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ByteString payload = request.getPayload();
        byte[] data = new byte[1 + payload.length()];
        data[0] = (byte) request.getType().getValue();
        payload.copyTo(data, 1);
        return data;
    }

    @Override
    public final Request decode(byte[] data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return read(ByteString.wrap(data));
    }

    @Override
    public final Request read(ByteSequence data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (data.length() < 1) {
            throw new LengthMismatchException("request too short - ", 1, data.length());
        }
        return new Request(new TypeId(data.get(0) & 0xFF), ByteString.wrap(data.slice(1, data.length() - 1)));
    }
}
