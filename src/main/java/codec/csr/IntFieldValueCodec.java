package codec.csr;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.types.ByteFlag;

/**
 * One-byte codec for ByteFlag values. encodeInto writes the flag's value as an unsigned byte, and
 * decodeFrom reads it back.
 */
public final class IntFieldValueCodec extends FixedSizeCodec {

	public IntFieldValueCodec() {
		// The 1 matches the single byte each encode writes and each decode reads.
		super(1);
	}

	// FlagField
	
	@Override
	protected final void encodeInto(Object o, ByteWriter writer) {

		final ByteFlag field = (ByteFlag) o;

		final int data = field.getValue();
		writer.writeUnsignedByte(data);
	}

	@Override
	protected final Object decodeFrom(ByteBuffer2 buffer) {

		final int data = buffer.readUnsignedByte();
		return new ByteFlag(data);
	}
}
