package app.codec.tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.protocol.template.TemplateType;

/**
 * Simple fixed length codec for the one-byte template type field.
 */
public final class KindCodec extends FixedSizeCodec {

	/**
	 * Passes a fixed size of one byte to the base class.
	 */
	public KindCodec() {
		super(1);
	}

	/**
	 * Write the value of the {@code TemplateType} argument into
	 * the {@code encoder} argument buffer.
	 * @param object {@code TemplateType} object to be mapped
	 * @param encoder byte buffer encoder
	 */
	@Override
	protected final void encodeInto(Object object, 
			final ByteWriter encoder) {
		// A non-TemplateType argument throws ClassCastException at this cast, while null passes it
		// and fails on getValue.
		TemplateType item = (TemplateType)object;
		encoder.writeUnsignedByte(item.getValue());
	}

	/**
	 * Read a value from the {@code decoder} argument byte buffer
	 * decoder and wrap it as a {@code TemplateType}.
	 * @param decoder byte buffer decoder
	 * @return TemplateType value; not {@code null}
	 */
	@Override
	protected final Object decodeFrom(ByteBuffer2 decoder) {
		int value = decoder.readUnsignedByte();
		TemplateType result = new TemplateType(value);
		return result;
	}

}
