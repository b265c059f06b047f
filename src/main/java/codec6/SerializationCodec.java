/*
 * Converts between Nonce objects and raw bytes: encode returns the Nonce's data as an array, while
 * decode and read accept at most 12 bytes and turn them into a Nonce through parse.
 */
package codec6;

import app.codec9.ByteCodec;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;
import error2.IoFailureException;
import error2.TransportException;
import nonce.Nonce;

public final class SerializationCodec implements ByteCodec {

    @Override
    public final Object encode(final Object s) {
        // The cast runs before the null check, so a null argument reaches the check, but a
        // non-Nonce argument fails here with ClassCastException.
        final Nonce object = (Nonce) s;

        if (object == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        return object.getData().toArray();
    }

    @Override
    public final Object decode(final Object d) throws TransportException {
        final byte[] data = (byte[]) d;

        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Long.SIZE / Byte.SIZE is 8, so the limit is 12 bytes: a 12-byte array passes, while a
        // 13-byte array throws IoFailureException with "data too large: 13".
        if (data.length > (Long.SIZE / Byte.SIZE) + 4) {
            throw new IoFailureException(("data too large: ".concat(String.valueOf(data.length))));
        }

        // Parses a clone, so the caller's own array is never handed to ByteString.wrap.
        return parse(data.clone());
    }

    @Override
    public final Object read(final ByteSequence data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (data.length() > (Long.SIZE / Byte.SIZE) + 4) {
            throw new IoFailureException(("data too large: ".concat(String.valueOf(data.length()))));
        }

        return parse(data.toArray());
    }

    /**
     * Any RuntimeException from building the Nonce becomes a TransportException, so callers handle
     * a single checked failure type.
     */
    private static Nonce parse(final byte[] array) throws TransportException {
        try {
            return new Nonce(ByteString.wrap(array));
        }
        catch (final RuntimeException e) {
            throw new TransportException("internal error", e);
        }
    }
}
