package app.buffer;

import codec.bytes.ByteSequence;

/**
 * The <code>ByteBufferFactory</code> interface creates byte buffers.
 */
public interface ByteBufferFactory
{

	/**
	 * Return a new byte buffer instance based on the specified byte array.
	 * 
	 * @param data the byte array
	 * @return a new byte buffer instance
	 */
	ByteBuffer2 wrap (byte[] data);

	/**
	 * Return a new byte buffer instance based on the specified byte sequence.
	 * 
	 * @param source the byte sequence
	 * @return a new byte buffer instance
	 */
	ByteBuffer2 create (ByteSequence source);

}
