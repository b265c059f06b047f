/*
 * Converts between a DataBlock and two or three tagged elements. Tag 1 holds a one-byte template
 * ID read through TypeCodec, tag 2 holds a number read through ShortCodec, and tag 3 holds raw
 * data bytes used as they are. Decode requires tags 1 and 2 and ignores unknown tags; when a tag
 * repeats, the last one wins. Encode emits tag 3 only when the block has data.
 */
package app.codec.tlv;

import app.codec9.ByteCodec;
import codec.base.MultiCodec;
import app.hex.HexUtils;
import app.protocol.template.DataBlock;
import app.protocol.template.TemplateId;
import codec.bytes.ByteString;
import codec.primitive.ShortCodec;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

/**
 * Codec for a data block made of a template ID, a number and
 * optional data bytes.
 */
public final class ItemCodec implements MultiCodec {

	protected final ByteCodec<Integer> numberCodec =
			new ShortCodec();
	protected final ByteCodec<TemplateId> typeCodec =
			new TypeCodec();

	public ItemCodec() {
	}

	private DataBlock decodeItem(TaggedBytes[] elements)
			throws IoFailureException {

		if (elements == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		TemplateId first = null;
		Integer second = null;
		// When tag 3 is absent, the DataBlock receives EMPTY2 instead of null.
		ByteString third = ByteString.EMPTY2;
		for (int i = 0; i < elements.length; ++i) {
			TaggedBytes element = elements[i];
			if (element == null) {
				throw new IoFailureException(
						"'null' elemement at index: " + i);
			}
			try {
				ByteString item = element.getBytes();
				int tag = element.getTag();
				switch (tag) {

				case 1: {
					first = typeCodec.read(item);
					break;
				}
				case 2: {
					second = numberCodec.read(item);
					break;
				}
				case 3: {
					// The tag 3 value is taken without passing through any codec, so it may have
					// any length, including zero.
					third = item;
					break;
				}
				}
			} catch (TransportException | RuntimeException ex) {
				throw new IoFailureException(
						"failed to decode element, tag: "
						+ HexUtils.uint8ToHex(element.getTag()) + ", index: "
						+ i, ex);
			}
		}

		// Tag 1 is checked first, so if both tags are missing only tag 1 is reported.
		if (first == null) {
			throw new IoFailureException(
					"mandatory sub-TLV missing: "
					+ HexUtils.uint8ToHex(1));
		}
		if (second == null) {
			throw new IoFailureException(
					"mandatory sub-TLV missing: "
					+ HexUtils.uint8ToHex(2));
		}

		DataBlock result = new DataBlock(first, second, third);
		return result;
	}
	
	private TaggedBytes[] encodeItem(DataBlock document)
			throws TransportException {
		
		if (document == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		try {
			TemplateId first = document.getTemplateId();
			ByteString item = ByteString.wrap(typeCodec.encode(first));

			TaggedBytes tlv1 = new TaggedBytes(1, item);

			// The offset is written as the tag 2 number; decode passes that number as the second
			// DataBlock constructor argument.
			int second = document.getOffset();
			item = ByteString.wrap(numberCodec.encode(second));

			TaggedBytes tlv2 = new TaggedBytes(2, item);

			TaggedBytes[] result;
			// Without data the result has only two elements, tlv1 and tlv2.
			if (document.hasData()) {

				ByteString third = document.getData();
				TaggedBytes tlv3 = new TaggedBytes(3, third);
				result = new TaggedBytes[]{
				tlv1, tlv2, tlv3};

			} else {

				result = new TaggedBytes[]{
				tlv1, tlv2};
			}

			return result;

		} catch (RuntimeException ex) {
			// A runtime failure, such as a null template ID, is reported as a TransportException.
			throw new TransportException(
					"internal encoding error", ex);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object encode(Object document)
			throws TransportException {
		return encodeItem((DataBlock)document);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object decode(Object tlv)
			throws IoFailureException {
		return decodeItem((TaggedBytes[])tlv);
	}
	
}
