package app.codec.tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import tlv.primitives.UnsignedByte;

/**
 * Simple fixed length codec mapping one-byte values to 
 * {@code UnsignedByte} objects.
 */
public final class IdCodec extends FixedSizeCodec {

	/**
	 * Passes a fixed size of one byte to the base class.
	 */
	public IdCodec() {
		super(1);
	}

	/**
	 * Write the value of the {@code UnsignedByte} argument into
	 * the {@code encoder} argument buffer.
	 * @param object {@code UnsignedByte} object to be mapped
	 * @param encoder byte buffer encoder
	 */
	@Override
	protected final void encodeInto(Object object, 
			final ByteWriter encoder) {
		// The cast throws ClassCastException for any argument that is not an UnsignedByte; a null
		// argument passes the cast and then fails on getValue.
		UnsignedByte item = (UnsignedByte)object;
		encoder.writeUnsignedByte(item.getValue());
	}

	/**
	 * Read a value from the {@code decoder} argument byte buffer
	 * decoder and wrap it as an {@code UnsignedByte}.
	 * @param decoder byte buffer decoder
	 * @return UnsignedByte value; not {@code null}
	 */
	@Override
	protected final Object decodeFrom(ByteBuffer2 decoder) {
		int value = decoder.readUnsignedByte();
		UnsignedByte result = new UnsignedByte(value);
		return result;
	}

}
