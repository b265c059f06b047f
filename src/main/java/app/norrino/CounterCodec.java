/*
 * Encodes a ChannelId as a fixed two-byte unsigned short in the platform byte order, and decodes
 * it back.
 */
package app.norrino;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.protocol2.EventListener;
import protocol3.ChannelId;
import endian.ByteOrders;
import error2.IoFailureException;
import app.util.ByteOrder;

public final class CounterCodec extends FixedSizeCodec<ChannelId> implements EventListener {

	private static final ByteOrder byteOrder = ByteOrders.BYTE_ORDER;

	private static ChannelId readCounter(final ByteBuffer2 buffer) throws IoFailureException {
		final int value = buffer.readUnsignedShort(byteOrder);
		try {
			return new ChannelId(value);

		} catch (final IllegalArgumentException e) {
			// A value that ChannelId refuses is reported as an I/O failure, so callers handle one
			// checked exception type for bad input.
			throw new IoFailureException(e);
		}
	}

	public CounterCodec() {
		// The fixed size of two bytes matches one unsigned short.
		super(2);
	}

	@Override
	protected final void encodeInto(final Object object, final ByteWriter writer) {
		writer.writeUnsignedShort(((ChannelId)object).getValue(), byteOrder);
	}

	@Override
	protected final Object decodeFrom(final ByteBuffer2 buffer) throws IoFailureException {
		return readCounter(buffer);
	}
}
