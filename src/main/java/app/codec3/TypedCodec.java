package app.codec3;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec9.ByteCodec;
import codec.bytes.ByteSequence;
import error2.TransportException;

/**
 * {@link TypedCodec} encodes objects of type {@code T} into bytes and decodes them back.
 *
 * @param <T> type of the encoded object
 */
public abstract class TypedCodec<T> extends BufferedCodec implements ByteCodec<T> {


    /**
     * Decoding object from the passed buffer.
     *
     * @param buffer buffer containing valid bytes
     *
     * @throws TransportException         if decoding fails
     */
    protected abstract T readValue(final ByteBuffer2 buffer)
                    throws TransportException;


    /**
     * Encoding object into the buffer.
     *
     * @param obj object to encode
     * @param buffer  buffer to write output to.
     *
     * @throws TransportException         if encoding fails
     */
    protected abstract void writeValue(final T obj, final ByteWriter buffer)
                    throws TransportException;


	@Override
	public final T decode(final byte[] data) throws TransportException {

		return decodeValue(data);
	}


	@Override
	public final T read(final ByteSequence stream) throws TransportException {
		// No length or leftover-byte check is made here; readValue alone decides how much input it
		// consumes.
		if(stream == null) throw new IllegalArgumentException("'null' argument");

		try {

			return readValue(wrapStream(stream));
		} catch (final RuntimeException e) {

			// Runtime failures in readValue become TransportException with the cause kept; a
			// TransportException thrown by readValue passes through.
			String message = "internal error";

			throw new TransportException(message, e);
		}
	}


	@Override
	public final byte[] encode(final T obj) throws TransportException {

		// Null is rejected before the try, so it stays an IllegalArgumentException.
		if (obj == null) throw new IllegalArgumentException("'null' argument");

        try {

			// Each call gets its own writer, starting at the configured block size; output length
			// is unconstrained.
			final ByteWriter buffer = newEncoder();

		    writeValue(obj, buffer);

			return buffer.toBytes();
		} catch (final RuntimeException e) {

			throw new TransportException("internal error", e);
		}
	}


    /**
     * Decoding bytes into the abstract type.
     *
     * @param bytes   bytes to decode
     *
     * @return decoded object
     *
     * @throws IllegalArgumentException   if {@code bytes} is {@code null}
     * @throws TransportException         if decoding fails
     */
	private T decodeValue(final byte[] bytes) throws TransportException {

		if (bytes == null) throw new IllegalArgumentException("'null' argument");

		try {

		   return readValue(wrapBytes(bytes));
		} catch (final RuntimeException e) {

			String message = "internal error";

			throw new TransportException(message, e);
		}
	}
}
