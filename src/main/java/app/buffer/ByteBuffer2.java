package app.buffer;

import app.util.ByteOrder;

import codec.bytes.ByteSequence;
import codec.bytes.ByteString;

import java.nio.charset.Charset;

/**
 * Byte sequence buffer with support for sequential byte order independent data reads.
 */
public interface ByteBuffer2
{

	// - OPERATIONS --------------------------------------------------------------------------------------------

	/**
	 * Return the capacity of this buffer.
	 * 
	 * @return the capacity of this buffer
	 */
	int capacity ();

	/**
	 * Return the position of this buffer.
	 * 
	 * @return this buffer's position
	 */
	int position ();

	/**
	 * Return the limit of this buffer.
	 * 
	 * @return this buffer's limit
	 */
	int limit ();

	/**
	 * Return the remaining number of bytes in this buffer.
	 * 
	 * @return the remaining number of bytes in this buffer
	 */
	int remaining ();

	/**
	 * Reset this buffer.
	 */
	void reset ();

	/**
	 * Return whether this buffer is ready.
	 * 
	 * @return whether this buffer is ready
	 */
	boolean isReady ();

	/**
	 * Set the sink byte sequence of this buffer.
	 * 
	 * @param source the byte sequence
	 */
	void setSink (ByteSequence source);

	/**
	 * Skip the specified number of bytes.
	 * 
	 * @param nbytes the number of bytes to be skipped
	 */
	void skip (int nbytes);

	ByteString readRange (int idx);

	int readByte ();

	void writeByte (int value);

	/**
	 * Byte order is chosen per call rather than stored on the buffer, so one buffer can read
	 * fields of mixed endianness in sequence.
	 */
	long readLong (ByteOrder order);

	int readInt (ByteOrder order);

	/**
	 * The caller supplies both the length and the charset, so the string's encoding is never
	 * inferred from the data.
	 */
	String readString (int length, Charset charset);

	void write (byte[] bytes);

	byte[] readBytes (int count);

}
