package app.codec3;

import app.buffer.ByteBuffer2;
import app.buffer.ByteBufferFactory;
import buffer2.ReaderFactory;
import codec.bytes.ByteSequence;
import error2.LengthMismatchException;

/**
 * Base implementation for all codecs reading from a {@link ByteBuffer2}.
 */
public abstract class CodecBase {

	/**
	 * Protected and non-final, so subclasses can replace how input is wrapped for reading.
	 */
	protected ByteBufferFactory bufferFactory = new ReaderFactory();


	/**
	 * Checks that at least {@code requiredSize} bytes are still available in the buffer.
	 *
	 * @param buffer        buffer to check
	 * @param requiredSize  the size to be available
	 *
	 * @throws IllegalArgumentException  for {@code buffer == null} or negative {@code requiredSize}
	 * @throws LengthMismatchException   if remaining size is too less
	 */
    protected static void ensureRemaining(final ByteBuffer2 buffer, final int requiredSize) throws LengthMismatchException {

    	// Bad arguments raise IllegalArgumentException, kept apart from LengthMismatchException,
    	// which signals short data.
    	if (buffer == null) throw new IllegalArgumentException("'null' argument");

    	if (requiredSize < 0) throw new IllegalArgumentException("argument out of range (>=0)");

    	if (buffer.remaining() < requiredSize)
    		throw new LengthMismatchException(buffer.position() + requiredSize, buffer.capacity());
    }


	/**
	 * Wrapping the sequence with a byte-reader.
	 *
	 * @param stream  sequence to wrap
	 *
	 * @return created 'byte-reader'
	 */
	protected final ByteBuffer2 wrapStream(final ByteSequence stream) {

	   // Stream and array input both go through the same factory and come back as ByteBuffer2, so
	   // decoders read them the same way.
	   return bufferFactory.create(stream);
	}


	/**
	 * Wrapping the bytes with a byte-reader.
	 *
	 * @param bytes  bytes to wrap
	 *
	 * @return created 'byte-reader'
	 */
	protected final ByteBuffer2 wrapBytes(final byte[] bytes) {

		return bufferFactory.wrap(bytes);
	}
}
