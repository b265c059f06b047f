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
	 * Set the options for this byte buffer.
	 * 
	 * @param options the buffer options
	 */
	void setOptions (ByteSequence options);

	/**
	 * Convert this buffer to a byte array.
	 * 
	 * @return this buffer as a byte array
	 */
	byte[] toBytes ();

	/**
	 * The value is passed as an int, so callers need not narrow it to a byte first.
	 */
	void writeUnsignedByte (int value);

	/**
	 * Byte order is passed per call for int and long. writeShort takes no order, so its byte order
	 * is fixed by the implementation.
	 */
	void writeInt (int value, ByteOrder order);

	void writeShort (int value);

	void writeLong (long value, ByteOrder order);

	void writeBytes (byte[] values);

	void writeString (String value, Charset charset);

	void writeBoolean (boolean value);

}
