/*
 * Converts between DataPayload objects and bytes. encode returns the payload data as a byte array,
 * decode wraps a copy of a byte array, and read wraps the array taken from a ByteSequence. Every
 * method rejects null with IllegalArgumentException.
 */
package app.codec5;

import access.DataPayload;
import app.codec9.ByteCodec;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;

public final class ByteArrayConverter implements ByteCodec {
    @Override
    public final Object encode(Object data) {
        DataPayload value = (DataPayload) data;
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return value.getData().toArray();
    }

    @Override
    public final Object decode(Object data) {
        byte[] value = (byte[]) data;
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Because of the clone, the payload does not share its array with the caller, so later
        // writes to the argument leave the payload unchanged.
        ByteString body = ByteString.wrap(value.clone());
        return new DataPayload(body);
    }

    @Override
    public final Object read(ByteSequence data) {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ByteString body = ByteString.wrap(data.toArray());
        return new DataPayload(body);
    }
}
