/*
 * Adapts a queue of ZoneObserver packets to a Queue of ByteString. offer() wraps each byte string
 * into a packet built by a SessionFactory with the given clock, and peek(), poll() and iteration
 * unwrap packets through provide(). Size and ordering are those of the backing queue, which
 * GattConnection supplies from its settings and binds to a notification characteristic.
 */
package ble.gatt;

import app.ble.GattTransport;
import app.scan.queue.Provider;
import app.zones.ZoneFactory;
import app.zones.ZoneObserver;
import codec.bytes.ByteString;
import protocol.session.SessionFactory;
import timing.Clock;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

public final class PacketQueue extends AbstractQueue<ByteString> {

    protected final Queue<ZoneObserver> backingQueue;

    protected final ZoneFactory converter;

    protected final AtomicReference<GattTransport> primaryRef;

    protected final AtomicReference<GattTransport> secondaryRef;

    /**
     * Every argument must be non-null. The clock is used only to build the packet factory.
     */
    public PacketQueue(Queue<ZoneObserver> dataQueue, Clock clock, AtomicReference<GattTransport> reader, AtomicReference<GattTransport> writer) {
        if (clock == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (dataQueue == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (reader == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (writer == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.backingQueue = dataQueue;
        this.primaryRef = reader;
        this.secondaryRef = writer;
        this.converter = new SessionFactory(clock);
    }

    @Override
    public final Iterator<ByteString> iterator() {
        return new Iterator<ByteString>() {
            private final Iterator<ZoneObserver> iterator = PacketQueue.this.backingQueue.iterator();

            @Override
            public final boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public final ByteString next() {
                // Each element is unwrapped through provide() and cast to ByteString; remove() is
                // not overridden, so it is unsupported.
                Provider next = iterator.next();

                if (next == null) {
                    return null;
                }

                return (ByteString) next.provide();
            }
        };
    }

    @Override
    public final int size() {
        return backingQueue.size();
    }

    /**
     * Rejects null with IllegalArgumentException. Otherwise it returns whatever the backing
     * queue's offer() returns for the wrapped packet.
     */
    @Override
    public final boolean offer(ByteString bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ZoneFactory frameConverter = this.converter;

        GattTransport primaryAddress = this.secondaryRef.get();
        GattTransport secondaryAddress = this.primaryRef.get();

        // Each offered byte string is wrapped in a new packet from the factory before being
        // queued.
        ZoneObserver packet = frameConverter.create(bytes);
        return this.backingQueue.offer(packet);
    }

    @Override
    public final ByteString peek() {
        ZoneObserver head = this.backingQueue.peek();
        return head == null ? null : (ByteString) head.provide();
    }

    /**
     * Removes the head packet and returns its payload, or null when the backing queue is empty.
     */
    @Override
    public final ByteString poll() {
        ZoneObserver head = this.backingQueue.poll();
        return head == null ? null : (ByteString) head.provide();
    }


}
