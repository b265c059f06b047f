package app.codec.tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.protocol.template.TemplateId;

/**
 * Simple fixed length codec for the one-byte template ID field.
 */
public final class TypeCodec extends FixedSizeCodec {

	/**
	 * Passes a fixed size of one byte to the base class.
	 */
	public TypeCodec() {
		super(1);
	}

	/**
	 * Write the value of the {@code TemplateId} argument into
	 * the {@code encoder} argument buffer.
	 * @param object {@code TemplateId} object to be mapped
	 * @param encoder byte buffer encoder
	 */
	@Override
	protected final void encodeInto(Object object, 
			final ByteWriter encoder) {
		// Any argument other than a TemplateId throws ClassCastException, and a null one passes
		// the cast but fails on getValue.
		TemplateId item = (TemplateId)object;
		encoder.writeUnsignedByte(item.getValue());
	}

	/**
	 * Read a value from the {@code decoder} argument byte buffer
	 * decoder and wrap it as a {@code TemplateId}.
	 * @param decoder byte buffer decoder
	 * @return TemplateId value; not {@code null}
	 */
	@Override
	protected final Object decodeFrom(ByteBuffer2 decoder) {
		int value = decoder.readUnsignedByte();
		TemplateId result = new TemplateId(value);
		return result;
	}

}
