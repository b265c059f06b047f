/*
 * Maps an IntValue to and from a single byte: super(1) fixes the field width, encodeInto writes
 * the value as an unsigned byte, and decodeFrom wraps the byte it reads in a new IntValue.
 */
package app.codec.tagged;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import messages.IntValue;

public final class IntegerCodec extends FixedSizeCodec {
	// constructors

	public IntegerCodec() { super(1); }

	// interface

	@Override
	protected final void encodeInto(Object input, ByteWriter output) {
		output.writeUnsignedByte(((IntValue) input).getValue());
	}

	@Override
	protected final Object decodeFrom(ByteBuffer2 input) {
		int value = input.readUnsignedByte();
		return new IntValue(value);
	}
}
