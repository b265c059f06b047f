package app.codec3;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec9.ByteDecoder;
import app.codec9.SizedCodec;
import codec.bytes.ByteSequence;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;
import error2.ValidationException;
import error4.UnsupportedTypeException;
import error4.UnsupportedVersionException;

/**
 * {@link FixedSizeCodec} encodes/decodes all objects into same size of bytes.
 */
public abstract class FixedSizeCodec<T> extends StrictBaseCodec implements SizedCodec<T>, ByteDecoder<T> {

	/**
	 * constant encoded size
	 */
	protected final int size;

	/**
	 * Constructing instance by supplying constant size of output objects, which will be produced.
	 *
	 * @param size  no. of output bytes
	 *
	 * @throws IllegalArgumentException if invalid argument was passed
	 */
	public FixedSizeCodec(final int size)  {

		// Zero is allowed; the size also becomes the requested writer capacity for encoding.
		if (size < 0) throw new IllegalArgumentException("argument out of range (>=0)");

		this.size = size;

		setBlockSize(size) ;
	}


	/**
	 * Decoding/reading the object from the buffer.<br>
	 * This operation assumes that the buffer holds at least {@link #size()} bytes.
	 *
	 * @param buffer   buffer containing valid bytes
	 *
	 * @return decoded object
	 *
	 * @throws UnsupportedTypeException       if object type cannot be decoded/read by this codec
	 * @throws UnsupportedVersionException    if object version cannot be decoded/read by this codec
	 */
	protected abstract Object decodeFrom(final ByteBuffer2 buffer)
					throws ValidationException, IoFailureException, UnsupportedTypeException, UnsupportedVersionException;


	/**
	 * Encode an object into the output buffer.
         *
         * <br><br>This operation has to produce a block of binary data with exactly {@link #size()} bytes.
         *
	 * @param obj  the object to encode
         *
	 * @param buffer  the buffer the object has to be written to
	 *
	 * @throws TransportException       if encoding fails
	 */
	protected abstract void encodeInto(final Object obj, final ByteWriter buffer) throws TransportException;


	@Override
	public final byte[] encode(final T obj) throws TransportException {

		return encodeValue(obj);
	}


	@Override
	public final int size() {
		return size;
	}


	@Override
	@SuppressWarnings("unchecked")
	public final T decode(final byte[] data) throws TransportException {

		// The subclass decides the value type; the cast is not checked at run time.
		return (T) decodeBytes(data);
	}


	@Override
	@SuppressWarnings("unchecked")
	public final T read(final ByteSequence stream) throws TransportException {
		if(stream == null) throw new IllegalArgumentException("'null' argument");

		// Length is checked before wrapping, so short input fails with LengthMismatchException
		// rather than a read error inside decodeFrom.
		checkSize(stream.length());

		try {

			// Runtime exceptions from the decoder are rethrown as TransportException with the
			// cause kept; other exceptions pass through unchanged.
			return (T) decodeFrom(wrapStream(stream));

		} catch(final RuntimeException e) {

			String message = "internal error";

			throw new TransportException(message, e);
		}
	}


	/**
	 * Encoding an object into a block of bytes.
         *
	 * @param obj  the object to encode
         *
	 * @return the encoded bytes
         *
 	 * @throws IllegalArgumentException if {@code obj} is {@code null}
	 * @throws TransportException           if encoding fails or yields a wrong number of bytes
	 */
	private byte[] encodeValue(final Object obj) throws TransportException {

		// Null is rejected before the try, so it stays an IllegalArgumentException.
		if(obj == null) throw new IllegalArgumentException("'null' argument");

		try {

			final ByteWriter buffer = newEncoder();

			encodeInto(obj, buffer);

			// Output must be exactly size bytes; with size 4, writing 3 or 5 bytes fails.
			if (buffer.size() != size) throw new TransportException("internal error: doEncode(..) returned too less/much data - exp:"+ size + "; got: " + buffer.size());

			return buffer.toBytes();
		} catch(final RuntimeException e) {

			throw new TransportException("internal error", e);
		}
	}


	/**
	 * Decoding bytes into the abstract type.<br>
	 * <br>Pre: {@code bytes.length >= this.size}
	 *
	 * @param bytes  bytes to decode
	 *
	 * @return decoded object
	 *
	 * @throws IllegalArgumentException if {@code bytes} is {@code null}
	 * @throws TransportException       if decoding fails
	 */
	private Object decodeBytes(final byte[] bytes) throws TransportException {

		if(bytes == null) throw new IllegalArgumentException("'null' argument");

		checkSize(bytes.length);

		try {

			return decodeFrom(wrapBytes(bytes));
		} catch(final RuntimeException e) {

			String message = "internal error";

			throw new TransportException(message, e);
		}
	}


	// rejects too short input always, too long input only in strict mode
	private void checkSize(final int limit) throws TransportException {

		// With size 6: 4 bytes fails with LengthMismatchException(6, 4); 8 bytes fails only when
		// strict, reporting 2 remaining.
		if (size > limit) throw new LengthMismatchException(size, limit);

		if (strict && size < limit)
			throw new TransportException("overfull buffer - remaining bytes: " + (limit - size));
	}
}
