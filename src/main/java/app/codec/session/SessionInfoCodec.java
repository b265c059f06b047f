/*
 * Fixed five-byte codec for a TtlRecord, with the field order reversed from PairCodec: one
 * unsigned byte for the type comes first, then the TTL as a four-byte unsigned int in
 * CodecDefaults.BYTE_ORDER. decodeFrom reads in the same order, so changing either method alone
 * breaks round-tripping.
 */
package app.codec.session;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.encoding.CodecDefaults;
import app.model3.TtlRecord;
import tlv.primitives.UnsignedByte;
import app.util.ByteOrder;

public final class SessionInfoCodec extends FixedSizeCodec {

	/**
	 * The default byte order.
	 */
	public final static ByteOrder tag = CodecDefaults.BYTE_ORDER;


	public SessionInfoCodec() {
		super( 5 );
	}

	@Override
	protected final void encodeInto(final Object data, final ByteWriter encoder) {
		final TtlRecord record = (TtlRecord) data;  // can fail

		encoder.writeUnsignedByte( record.getType().getValue() );
		encoder.writeUnsignedInt( record.getTtl(), tag );
	}

	@Override
	protected final Object decodeFrom(final ByteBuffer2 decoder) {
		final int type = decoder.readUnsignedByte();
		final long ttl = decoder.readUnsignedInt( tag );

		return new TtlRecord( new UnsignedByte( type ), ttl);
	}
}
