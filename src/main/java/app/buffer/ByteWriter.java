package app.buffer;

import app.util.ByteOrder;

import codec.bytes.ByteSequence;
import codec.bytes.ByteString;

import java.nio.charset.Charset;

/**
 * Byte sequence buffer with support for sequential byte order independent data writes.
 */
public interface ByteWriter
{

	// - OPERATIONS --------------------------------------------------------------------------------------------

	/**
	 * Return the size of this buffer.
	 * 
	 * @return the size of this buffer
	 */
	int size ();

	/**
	 * Reset this buffer.
	 */
	void reset ();

	/**
	 * Return the sink byte string of this buffer.
	 * 
	 * @return this buffer's sink byte string
	 */
	ByteString getSink ();

	/**
	 * Append the bytes of a sequence to this buffer.
	 * 
	 * @param bytes the byte sequence
	 */
	void writeSequence (ByteSequence bytes);

	/**
	 * Convert this buffer to a byte array.
	 * 
	 * @return this buffer as a byte array
	 */
	byte[] toBytes ();

	/**
	 * The value is passed as an int, so callers need not narrow it to a byte first.
	 */
	void writeByte (int value);

	/**
	 * Byte order is passed per call for the two- and four-byte values. A single byte needs none.
	 */
	void writeUnsignedShort (int value, ByteOrder order);

	void writeUnsignedByte (int value);

	void writeUnsignedInt (long value, ByteOrder order);

	void writeBytes (byte[] values);

	void writeString (String value, Charset charset);

	void writeBoolean (boolean value);

}
