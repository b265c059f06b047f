/*
 * Converts UInt32 values to and from a four-byte fixed-size field, using the byte order from
 * CodecConstants for both writing and reading so the two directions match.
 */
package app.codec.longs;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;

import app.util.ByteOrder;

import app.codec3.FixedSizeCodec;
import codec.primitive.CodecConstants;
import values2.UInt32;

public final class LongCodec extends FixedSizeCodec {
	// members

	public static final ByteOrder longType = CodecConstants.BYTE_ORDER;

	// constructors

	public LongCodec() { super(4); }

	// interface

	@Override
	protected final void encodeInto(Object input, ByteWriter output) {
		output.writeUnsignedInt(((UInt32) input).getValue(), longType);
	}

	@Override
	protected final Object decodeFrom(ByteBuffer2 input) {
		// c is a long, which is wide enough for the whole unsigned 32-bit range of 0 to
		// 4294967295.
		long c = input.readUnsignedInt(longType);
		return new UInt32(c);
	}
}
