/*
 * Converts between an Envelope and an array of tagged elements. Tag 1 carries a one-byte type
 * through IdCodec and tag 2 carries a one-byte quality through CountCodec; both are optional.
 * Decode ignores unknown tags, and when a tag repeats the last value wins. Encode emits only the
 * fields that are present, in tag order.
 */
package app.codec.tlv;

import app.codec9.ByteCodec;
import codec.base.MultiCodec;
import app.hex.HexUtils;
import app.protocol.template.Envelope;
import app.protocol.template.Quality;
import tlv.primitives.UnsignedByte;
import codec.bytes.ByteString;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

import java.util.ArrayList;
import java.util.List;

/**
 * Codec for a 2-element TLV group with an optional type and an
 * optional quality.
 */
public final class GroupCodec implements MultiCodec {

	/**
	 * These two codec instances are shared by every encode and decode call on this object.
	 */
	private final ByteCodec<UnsignedByte> firstCodec = new IdCodec();
	private final ByteCodec<Quality> secondCodec = new CountCodec();

	public GroupCodec() {
	}
	
	private Envelope decodeGroup(TaggedBytes[] elements)
			throws IoFailureException {

		if (elements == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// A field stays null when its tag is absent, and the Envelope is then built with null.
		UnsignedByte first = null;
		Quality second = null;
		for (int i = 0; i < elements.length; ++i) {
			TaggedBytes element = elements[i];
			if (element == null) {
				throw new IoFailureException(
						"'null' elemement at index: " + i);
			}
			try {
				ByteString item = element.getBytes();
				int tag = element.getTag();
				// Tags other than 1 and 2 have no case and are skipped without error.
				switch (tag) {

				case 1: {
					first = firstCodec.read(item);
					break;
				}
				case 2: {
					second = secondCodec.read(item);
					break;
				}
				}
			} catch (TransportException | RuntimeException ex) {
				// The error message gives the failing tag in hex and its index in the array.
				throw new IoFailureException(
						"failed to decode element, tag: "
						+ HexUtils.uint8ToHex(element.getTag()) + ", index: "
						+ i, ex);
			}
		}

		Envelope result = new Envelope(first, second);
		return result;
	}
	
	private TaggedBytes[] encodeGroup(Envelope document)
			throws TransportException {
		
		if (document == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		List<TaggedBytes> elements = new ArrayList<TaggedBytes>();
		try {
			if (document.hasType()) {
				UnsignedByte first = document.getType();
				ByteString item = ByteString.wrap(firstCodec.encode(first));
				elements.add(new TaggedBytes(1, item));
			}
			if (document.hasQuality()) {
				Quality second = document.getQuality();
				ByteString item = ByteString.wrap(secondCodec.encode(second));
				elements.add(new TaggedBytes(2, item));
			}

			// An Envelope with neither type nor quality encodes to a zero-length array.
			if (elements.isEmpty()) {
				return new TaggedBytes[0];
			}
			return elements.toArray(new TaggedBytes[elements.size()]);
			
		} catch (RuntimeException ex) {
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
		// A non-Envelope argument fails this cast with a ClassCastException, which is thrown
		// outside the exception wrapping in encodeGroup.
		return encodeGroup((Envelope)document);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object decode(Object tlv)
			throws IoFailureException {
		return decodeGroup((TaggedBytes[])tlv);
	}

}
