/*
 * Converts between a TemplateInfoMessage and a flat array of elements. Tag 1 holds the template
 * type and tag 2 holds the number of infos. Each other element that ChoiceCodec accepts (tags 3
 * and 4) becomes one TemplateInfo. Decode collects all elements first, then requires tag 2 and
 * checks that its count matches the infos collected. Encode writes the type, then the count, then
 * each info in array order.
 */
package app.codec.tlv;

import app.codec9.ByteCodec;
import codec.base.MultiCodec;
import codec.primitive.IntegerCodec;
import app.hex.HexUtils;
import app.protocol.template.TemplateInfo;
import app.protocol.template.TemplateInfoMessage;
import app.protocol.template.TemplateType;
import codec.bytes.ByteString;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

import java.util.ArrayList;
import java.util.List;

/**
 * Codec for the message content of a message with a list of template
 * info items. Each element of the list is encoded using an
 * "inner" TLV codec.
 */
public final class InfoListCodec implements MultiCodec {

	protected final ByteCodec<Integer> countCodec =
			new IntegerCodec();
	protected final ByteCodec<TemplateType> kindCodec = 
			new KindCodec();
	protected final ChoiceCodec choiceCodec =
			new ChoiceCodec();

	public InfoListCodec() {
	}

	private TemplateInfoMessage decodeInfos(TaggedBytes[] elements)
			throws IoFailureException {

		if (elements == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		TemplateInfoMessage.Builder builder = 
				new TemplateInfoMessage.Builder();
		// The count is kept outside the builder because it is only used to check the result, not
		// stored in it.
		Integer second = null;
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
					TemplateType first = kindCodec.read(item);
					builder.setTemplateType(first);
					break;
				}
				case 2: {
					second = countCodec.read(item);
					break;
				}
				// Infos are added to the builder in the order their elements appear in the array.
				default:
					// elements not accepted by the inner codec are skipped
					if (choiceCodec.accepts(element)) {
						TemplateInfo info = 
								choiceCodec.decode(element);
						builder.addInfo(info);
					}
				}
			} catch (TransportException | RuntimeException ex) {
				throw new IoFailureException(
						"failed to decode element, tag: "
						+ HexUtils.uint8ToHex(element.getTag()) + ", index: "
						+ i, ex);
			}
		}

		// A missing count element fails decoding even when info elements are present.
		if (second == null) {
			throw new IoFailureException(
					"mandatory sub-TLV missing: "
					+ HexUtils.uint8ToHex(2));
		}

		TemplateInfoMessage result;
		try {
			// Any RuntimeException from build is reported as an IoFailureException with its cause
			// kept.
			result = builder.build();
		} catch (RuntimeException ex) {
			throw new IoFailureException(
					"sub-TLV missing or invalid", ex);
		}

		// The Integer is unboxed for a numeric comparison; a count of 2 with three info elements
		// fails with "num-TLV: 2, infos: 3".
		if (second != result.getInfoCount()) {
			throw new IoFailureException(
					"number mismatch - num-TLV: " + second
					+ ", infos: " + result.getInfoCount());
		}

		return result;
	}
	
	private TaggedBytes[] encodeInfos(TemplateInfoMessage document)
			throws TransportException {
		
		if (document == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		List<TaggedBytes> elements = new ArrayList<TaggedBytes>();
		try {
			TemplateType first = document.getTemplateType();
			ByteString item = ByteString.wrap(kindCodec.encode(first));

			TaggedBytes tlv1 = new TaggedBytes(1, item);
			elements.add(tlv1);

			TemplateInfo[] objects = document.getInfos();
			// The count is taken from the array length, so output from encode always passes
			// decode's count check.
			int second = objects.length;
			item = ByteString.wrap(countCodec.encode(second));

			TaggedBytes tlv2 = new TaggedBytes(2, item);
			elements.add(tlv2);

			for (TemplateInfo object : objects) {

				// ChoiceCodec chooses tag 3 or 4 from each info's template ID.
				TaggedBytes element = choiceCodec.encode(object);
				elements.add(element);
			}

		} catch (RuntimeException ex) {
			throw new TransportException(
					"internal encoding error", ex);
		}

		return elements.toArray(new TaggedBytes[elements.size()]);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object encode(Object document)
			throws TransportException {
		return encodeInfos((TemplateInfoMessage)document);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object decode(Object tlv)
			throws IoFailureException {
		return decodeInfos((TaggedBytes[])tlv);
	}
	
}
