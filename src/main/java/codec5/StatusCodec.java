/*
 * Converts between Status objects and a one-byte value tagged 64. encode builds the tagged bytes,
 * decode reverses it after checking the tag and the size, and accepts lets a caller test the tag
 * before calling decode.
 */
package codec5;

import app.hex.HexUtils;
import app.status.Status;
import codec.base.ElementCodec;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

public final class StatusCodec implements ElementCodec {
	private static TaggedBytes encodeStatus(Status status)
			throws TransportException {
		if(status==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			// The cast keeps only the low eight bits of getValue(), so a value of 300 is stored as
			// 44 and decodes back as 44, not 300.
			ByteString bytes=ByteString.copyOf(new byte[]{ (byte) status.getValue() });
			return new TaggedBytes(64, bytes);
		} catch(RuntimeException e) {
			throw new TransportException("internal encoding error",e);
		}
	}
	@Override public final Object encode(Object o) throws TransportException {
		return encodeStatus((Status) o);
	}
	@Override public final Object decode(Object o) throws IoFailureException {
		TaggedBytes entity=(TaggedBytes) o;
		if(null==entity) {
			throw new IllegalArgumentException("'null' argument");
		}
		if(entity.getTag()!=64) {
			throw new IoFailureException("unsupported tag: "+HexUtils.uint8ToHex(entity.getTag()));
		}
		AbstractBytes data=entity.getBytes();
		if(data.length() != 1) {
			throw new IoFailureException("invalid value size: "+data.length());
		}
		// Masking with 0xFF reads the byte as unsigned, so a stored -56 yields 200 rather than
		// -56.
		int value=0xFF & data.get(0);
		return new Status(value);
	}
	@Override public final boolean accepts(TaggedBytes entry) {
		if(entry==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		return 64 == entry.getTag();
	}
}
