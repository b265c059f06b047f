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
	 * Return the remaining number of bytes in this buffer.
	 * 
	 * @return the remaining number of bytes in this buffer
	 */
	int remaining ();

	/**
	 * Read one byte, unsigned.
	 * 
	 * @return the byte read, 0 to 255
	 */
	int readUnsignedByte ();

	/**
	 * Reset this buffer.
	 */
	void reset ();

	/**
	 * Read one byte as a boolean.
	 * 
	 * @return the boolean read
	 */
	boolean readBoolean ();

	/**
	 * Set the sink byte sequence of this buffer.
	 * 
	 * @param source the byte sequence
	 */
	void setSink (ByteSequence source);

	/**
	 * Move back by the specified number of bytes.
	 * 
	 * @param nbytes the number of bytes to be read again
	 */
	void rewind (int nbytes);

	ByteString readRange (int idx);

	int readByte ();

	/**
	 * Skip the specified number of bytes.
	 * 
	 * @param nbytes the number of bytes to be skipped
	 */
	void skip (int nbytes);

	/**
	 * Byte order is chosen per call rather than stored on the buffer, so one buffer can read
	 * fields of mixed endianness in sequence.
	 */
	long readUnsignedInt (ByteOrder order);

	int readUnsignedShort (ByteOrder order);

	/**
	 * The caller supplies both the length and the charset, so the string's encoding is never
	 * inferred from the data.
	 */
	String readString (int length, Charset charset);

	void setSink (byte[] bytes);

	byte[] readBytes (int count);

}
