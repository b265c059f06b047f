/*
 * Turns a NamedValue into two tagged byte fields and back. The name goes under tag 1 as UTF-8
 * bytes, and the IntValue goes under tag 4 after passing through the one-byte IntegerCodec by
 * default. decode scans an array of tagged fields, keeps the two tags it knows and rebuilds the
 * pair.
 */
package app.codec.tagged;

import codec.bytes.ByteString;

import java.nio.charset.Charset;

import app.codec9.ByteCodec;
import messages.IntValue;
import app.model.NamedValue;
import codec.bytes.AbstractBytes;
import codec7.TaggedBytes;
import codec.base.MultiCodec;
import error2.TransportException;
import error2.LengthMismatchException;

public final class PairCodec implements MultiCodec {
	// members

	private static final Charset utf8 = Charset.forName("UTF-8");
	protected final ByteCodec<IntValue> codec;

	// constructors

	public PairCodec() { this(new IntegerCodec()); }

	private PairCodec(ByteCodec<IntValue> c) { codec = c; }

	// interface

	@Override
	public final Object encode(Object input) throws TransportException {
		NamedValue pair = (NamedValue) input;
		// Casting null succeeds, so a null input reaches this check and is rejected here instead
		// of failing on the cast.
		if (pair == null) throw new IllegalArgumentException("'null' argument");

		byte[] bytes = pair.getName().getBytes(utf8);
		TaggedBytes nameTag = new TaggedBytes(1, ByteString.wrap(bytes));
		bytes = codec.encode(pair.getValue());
		TaggedBytes valueTag = new TaggedBytes(4, ByteString.wrap(bytes));
		return new TaggedBytes[] { nameTag, valueTag };
	}

	@Override
	public final Object decode(Object input) throws TransportException {
		TaggedBytes[] tags = (TaggedBytes[]) input;
		if (tags == null) throw new IllegalArgumentException("'null' argument");

		AbstractBytes nameData = null;
		ByteString valueData = null;
		// Unknown tags are skipped, and if a tag appears more than once the last occurrence wins.
		for (TaggedBytes tag : tags) {
			switch (tag.getTag()) {
				case 1:  {
					nameData = tag.getBytes();
					break;
				}
				case 4:  {
					valueData = tag.getBytes();
					break;
				}
				default:
			}
		}
		// The name is checked first, so when both tags are absent the error names tag 1.
		if (nameData == null) throw new LengthMismatchException("mandatory tag missing: 1");
		String name = new String(nameData.toArray(), utf8);
		if (valueData == null) throw new LengthMismatchException("mandatory tag missing: 4");
		IntValue value = codec.read(valueData);
		return new NamedValue(name, value);
	}
}
