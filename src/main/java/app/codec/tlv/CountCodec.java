package app.codec.tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.protocol.template.Quality;

/**
 * Simple fixed length codec for one-byte quality values.
 */
public final class CountCodec extends FixedSizeCodec {

	/**
	 * Passes a fixed size of one byte to the base class.
	 */
	public CountCodec() {
		super(1);
	}

	/**
	 * Write the value of the {@code Quality} argument into
	 * the {@code encoder} argument buffer.
	 * @param object {@code Quality} object to be mapped
	 * @param encoder byte buffer encoder
	 */
	@Override
	protected final void encodeInto(Object object, 
			final ByteWriter encoder) {
		// Any argument other than a Quality throws ClassCastException here; a null passes the cast
		// and fails on getValue.
		Quality item = (Quality)object;
		encoder.writeUnsignedByte(item.getValue());
	}

	/**
	 * Read a value from the {@code decoder} argument byte buffer
	 * decoder and wrap it as a {@code Quality}.
	 * @param decoder byte buffer decoder
	 * @return Quality value; not {@code null}
	 */
	@Override
	protected final Object decodeFrom(ByteBuffer2 decoder) {
		int value = decoder.readUnsignedByte();
		Quality result = new Quality(value);
		return result;
	}

}
