/*
 * Converts between a TemplateInfo and one tagged element. The tag selects the template ID: 3 maps
 * to ID_1 and 4 to ID_2. The value is exactly three bytes: a one-byte quality followed by a
 * two-byte unsigned size in the shared codec byte order. Callers can use accepts to test a tag
 * before calling decode, because decode rejects other tags as well as short or overlong values.
 */
package app.codec.tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.BufferedCodec;
import app.codec3.CodecBase;
import codec.base.ElementCodec;
import app.hex.HexUtils;
import app.protocol.template.Quality;
import app.protocol.template.TemplateId;
import app.protocol.template.TemplateInfo;
import app.util.ByteOrder;
import codec.bytes.ByteString;
import codec.primitive.CodecConstants;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

/**
 * Codec for template info elements. The element tag selects the
 * template ID; the value holds the quality and the size.
 */
public final class ChoiceCodec extends BufferedCodec
		implements ElementCodec<TemplateInfo> {

	public static final ByteOrder BYTE_ORDER = CodecConstants.BYTE_ORDER;

	public ChoiceCodec() {
		// The value is 3 bytes: one quality byte plus two size bytes.
		setBlockSize(3);
	}

	/**
	 * Any tag other than 3 or 4 returns null, which accepts and decode both treat as unsupported.
	 */
	private static TemplateId typeForTag(int tag) {
		switch (tag) {
		case 3: {
			return TemplateId.ID_1;
		}
		
		case 4: {
			return TemplateId.ID_2;
		}
		}
		return null;
	}
	
	@Override
	public final boolean accepts(TaggedBytes element) {
		
		if (element == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		TemplateId type = typeForTag(element.getTag());
		return (type != null);
	}
	
	@Override
	public final TemplateInfo decode(TaggedBytes element)
			throws IoFailureException {

		if (element == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		TemplateId type = typeForTag(element.getTag());
		if (type == null) {
			throw new IoFailureException(
					"unsupported tag: "
							+ HexUtils.uint8ToHex(element.getTag()));
		}

		TemplateInfo.Builder builder = 
			new TemplateInfo.Builder();
		builder.setTemplateId(type);
		
		try {
			ByteBuffer2 buffer = wrapStream(element.getBytes());
			// Fails before any read when fewer than three bytes remain.
			CodecBase.ensureRemaining(buffer, 3);
			int value = buffer.readUnsignedByte();
			Quality quality = new Quality(value);
			builder.setQuality(quality);
			// The size is read as an unsigned 16-bit value, so it lies in the range 0..65535.
			value = buffer.readUnsignedShort(BYTE_ORDER);
			builder.setSize(value);
			
			// Trailing bytes make the element invalid; a four-byte value fails with "remaining
			// bytes: 1".
			if (buffer.remaining() > 0) {
				throw new TransportException(
						"overfull buffer - remaining bytes: " 
								+ buffer.remaining());
			}
			
			TemplateInfo document = 
				builder.build();
			return document;

		} catch (TransportException | IllegalStateException ex) {
			// A TransportException or IllegalStateException raised inside the try block is
			// rethrown as an IoFailureException, with the original exception kept as the cause.
			throw new IoFailureException(
					"invalid value - " + ex.getMessage(), ex);
		}
	}

	@Override
	public final TaggedBytes encode(TemplateInfo document)
			throws TransportException {
		
		if (document == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		try {
			int tag;
			TemplateId type = document.getTemplateId();
			// Switches on the numeric ID value: 1 gives tag 3 and 2 gives tag 4, the reverse of
			// typeForTag.
			switch (type.getValue()) {
			case 1: {
				tag = 3;
				break;
			}
			
			case 2: {
				tag = 4;
				break;
			}
			default: {
				throw new IoFailureException(
						"unsupported template ID: " + type);
			}
			}
			
	
			// Writes the bytes in the same order decode reads them: quality 5 and size 300 produce
			// the quality byte followed by 300 as two bytes in BYTE_ORDER.
			ByteWriter encoder = newEncoder();
			Quality quality = document.getQuality();
			encoder.writeUnsignedByte(quality.getValue());
			encoder.writeUnsignedShort(document.getSize(), BYTE_ORDER);
			ByteString item = encoder.getSink();
			TaggedBytes result = new TaggedBytes(tag, item);
			return result;
			
		} catch (RuntimeException ex) {
			// Any RuntimeException, such as one from a null template ID or a null quality,
			// surfaces as a TransportException.
			throw new TransportException(
					"internal encoding error", ex);
		}
	}

}
