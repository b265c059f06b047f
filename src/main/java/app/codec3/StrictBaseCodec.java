package app.codec3;

import app.buffer.ByteBuffer2;
import error2.TransportException;

/**
 * Codec base that can reject bytes left over after decoding.
 */
public abstract class StrictBaseCodec extends BufferedCodec {

	/**
	 * whether left-over bytes are rejected
	 */
	protected boolean strict = true;


	/**
	 * Checks that no bytes are left in the buffer.
	 *
	 * @param buffer  buffer to test
	 *
	 * @throws TransportException    if strict and bytes remain
	 */
	protected final void checkOverfull(final ByteBuffer2 buffer)
					throws TransportException {
		// With strict off, leftover bytes are ignored. The field starts true, and being protected,
		// subclasses can also clear it.
		if (strict && buffer.remaining() > 0)
			throw new TransportException("overfull buffer - remaining bytes: " + (buffer.remaining()));
	}
	
	
	/**
	 * To enable strict testing of buffer.
	 */
	public final void enableStrict() {

		strict = true;
	}
}
