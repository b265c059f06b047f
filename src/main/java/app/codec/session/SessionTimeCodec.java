/*
 * Variable-length codec for a DataRecord. The record starts with an eight-byte header of two
 * unsigned ints, kind then TTL, in CodecDefaults.BYTE_ORDER. A payload follows and takes all
 * remaining bytes. writeValue emits the same layout without any length field.
 */
package app.codec.session;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import app.encoding.CodecDefaults;
import app.model3.DataRecord;
import app.types.UnsignedLong;
import app.util.ByteOrder;
import codec.bytes.ByteString;
import error2.LengthMismatchException;

public final class SessionTimeCodec extends TypedCodec {

	/**
	 * The default byte order.
	 */
	public final static ByteOrder tag = CodecDefaults.BYTE_ORDER;


	@Override
	protected final Object readValue(final ByteBuffer2 decoder) throws LengthMismatchException {
		CodecBase.ensureRemaining( decoder, 8);

		final long kind = decoder.readUnsignedInt( tag );
		final long ttl = decoder.readUnsignedInt( tag );

		// Everything after the header becomes the payload, so the buffer must hold exactly one
		// record. For example, 12 bytes on entry give a 4-byte payload. An empty tail maps to
		// ByteString.EMPTY2.
		final int size = decoder.remaining();
		final ByteString data;
		if (size == 0) {
			data = ByteString.EMPTY2;
		} else {
			CodecBase.ensureRemaining( decoder, size);
			data = decoder.readRange( size);
		}
		
		return new DataRecord(new UnsignedLong( kind), ttl, data);			
	}

	@Override
	protected final void writeValue(final Object data, final ByteWriter encoder) {

		final DataRecord item = (DataRecord) data;  // can fail

		encoder.writeUnsignedInt( item.getKind().getValue(), tag );
		encoder.writeUnsignedInt( item.getTtl(), tag );
		encoder.writeSequence( item.getData() );
	}
}
