package app.codec3;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec9.ByteCodec;
import app.codec9.ByteDecoder;
import codec.bytes.ByteSequence;
import error2.TransportException;

/**
 * {@link VariableCodec} encodes objects into a variable number of bytes.
 */
public abstract class VariableCodec<T> extends StrictBaseCodec implements ByteCodec<T>, ByteDecoder<T> {


	/**
	 * Encoding an object into a block of bytes.
     *
	 * @param obj  the object to encode
     *
	 * @return the encoded bytes
     *
 	 * @throws IllegalArgumentException if {@code obj} is {@code null}
	 * @throws TransportException           if encoding fails
	 */
    private byte[] encodeBytes(final Object obj) throws TransportException {

    	// Null is rejected before the try, so it stays an IllegalArgumentException.
    	if(obj == null) throw new IllegalArgumentException("'null' argument");

    	try {

			// No size check follows the write, so encoded output may have any length.
			final ByteWriter buffer = newEncoder();

		    writeValue(obj, buffer);

			return buffer.toBytes();
    	} catch(final RuntimeException e) {

    		throw new TransportException("internal error", e);
   		}
   	}


    private Object decodeBytes(final byte[] bytes) throws TransportException {

		if (bytes == null) throw new IllegalArgumentException("'null' argument");

		try {

			final ByteBuffer2 buffer = wrapBytes(bytes);

			final Object value = readValue(buffer);

			// Runs after the value is decoded; in strict mode, which is on by default, trailing
			// bytes reject the whole decode.
			checkOverfull(buffer);

			return value;
		} catch (final RuntimeException e) {

			String message = "internal error";

			throw new TransportException(message, e);
		}
   	}


    /**
     * Encoding object into the buffer.
     *
     * @param obj object to encode
     * @param buffer  buffer to write output to.
     *
     * @throws TransportException         if encoding fails
     */
    protected abstract void writeValue(final Object obj, final ByteWriter buffer)
                        throws TransportException;


    /**
     * Decoding object from the given buffer.
     *
     * @param buffer buffer containing valid bytes
     *
     * @throws TransportException         if decoding fails
     */
    protected abstract Object readValue(final ByteBuffer2 buffer)
            throws TransportException;


    @Override
    public final byte[] encode(final T obj) throws TransportException {

    	return encodeBytes(obj);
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
		// Same rules as decode: null rejected, runtime failures wrapped as TransportException, and
		// leftover bytes checked in strict mode.
		if(stream == null) throw new IllegalArgumentException("'null' argument");

		try {

			final ByteBuffer2 buffer = wrapStream(stream);

			final Object value = readValue(buffer);

			checkOverfull(buffer);

			return (T) value;
		} catch(final RuntimeException e) {

			String message = "internal error";

			throw new TransportException(message, e);
		}
	}
}
