package app.device.command;

import app.codec4.RecordCodec;
import app.convert4.ProtocolConverter;
import app.zones.ZoneObserver;
import codec.bytes.ByteString;
import device.WhitelistEvent;
import device3.EventListener;
import error2.TransportException;
import messages.Record;

import java.util.AbstractQueue;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Side-channel sink of a device session. Each notification the lock pushes is decoded as soon as
 * it is offered and handed to the current listener on the session's executor, so nothing stays
 * queued and the GATT thread never runs listener code.
 */
final class DispatchQueue extends AbstractQueue<ZoneObserver> {

	private final ProtocolConverter converter;
	private final ExecutorService executor;
	private final AtomicReference<EventListener> listenerRef;
	private final RecordCodec codec = new RecordCodec();

	DispatchQueue(ProtocolConverter converter, ExecutorService executor, AtomicReference<EventListener> listenerRef) {
		if (converter == null)
			throw new IllegalArgumentException("'null' argument");
		if (executor == null)
			throw new IllegalArgumentException("'null' argument");
		if (listenerRef == null)
			throw new IllegalArgumentException("'null' argument");

		this.converter = converter;
		this.executor = executor;
		this.listenerRef = listenerRef;
	}

	@Override
	public final boolean offer(ZoneObserver packet) {
		if (packet == null)
			throw new NullPointerException();

		final WhitelistEvent event;
		try {
			final ByteString data = packet.provide();
			final Record record = (Record) codec.decode(data.toArray());
			event = converter.toWhitelistEvent(record.getEvent());
		} catch (TransportException | RuntimeException ex) {
			// A notification that cannot be read is dropped; the link itself is still fine.
			return true;
		}

		final EventListener listener = listenerRef.get();
		if (event != null && listener != null)
			executor.execute(() -> listener.onEvent(event));

		return true;
	}

	@Override
	public final ZoneObserver poll() {
		return null;
	}

	@Override
	public final ZoneObserver peek() {
		return null;
	}

	@Override
	public final Iterator<ZoneObserver> iterator() {
		return Collections.emptyIterator();
	}

	@Override
	public final int size() {
		return 0;
	}
}
