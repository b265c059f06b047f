/*
 * Fixed five-byte codec for a CompositeValue. Encoding writes the first component as a four-byte
 * unsigned int in CodecDefaults.BYTE_ORDER, then the second as one unsigned byte. Decoding reads
 * the same layout back into UnsignedInt32 and UnsignedInt8 wrappers.
 */
package app.codec.pair;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.encoding.CodecDefaults;
import app.numeric.CompositeValue;
import app.numeric.UnsignedInt32;
import app.numeric.UnsignedInt8;
import app.util.ByteOrder;

public final class PairCodec extends FixedSizeCodec {

	/**
	 * The default byte order.
	 */
	public final static ByteOrder tag = CodecDefaults.BYTE_ORDER;


	public PairCodec() {
		// The size is four bytes plus one byte, matching the two fields written and read below.
		super( 5 );
	}

	@Override
	protected final void encodeInto(final Object data, final ByteWriter encoder) {
		final CompositeValue record = (CompositeValue) data;  // can fail

		encoder.writeUnsignedInt( record.getFirst().getValue(), tag );
		encoder.writeUnsignedByte( record.getSecond().getValue() );
	}

	@Override
	public final Object decodeFrom(final ByteBuffer2 decoder) {
		final long u = decoder.readUnsignedInt( tag );
		final int v = decoder.readUnsignedByte();

		return new CompositeValue( new UnsignedInt32( u ), new UnsignedInt8( v ) );
	}
}
