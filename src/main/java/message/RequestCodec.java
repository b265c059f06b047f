package message;

import app.codec9.ByteEncoder;
import codec.bytes.ByteString;

/**
 * Request layout: type code (1 byte), then the input bytes.
 */
public final class RequestCodec implements ByteEncoder<Request> {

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
}
