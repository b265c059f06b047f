/*
 * Adapts ByteString to the raw ByteCodec interface: encode returns a byte array from toArray,
 * while decode and read wrap bytes into a ByteString. An argument of another type fails the cast
 * with ClassCastException, and null is rejected after the cast.
 */
package rpc.codec;

import app.codec9.ByteCodec;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;

public final class ByteStringCodec
    implements ByteCodec {

    @Override
    public final Object encode(final Object value) {
        final ByteString wrapper = (ByteString) value;
        if (wrapper == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        return wrapper.toArray();
    }

    @Override
    public final Object decode(final Object data) {
        final byte[] raw = (byte[]) data;
        if (raw == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        return ByteString.wrap(raw);
    }

    @Override
    public final Object read(final ByteSequence data) {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        return ByteString.wrap(data.toArray());
    }
}
