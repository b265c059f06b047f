/*
 * Runs a frame channel over in-memory queues. Incoming byte chunks are polled from a
 * caller-supplied source queue and fed to the base class through fill, while take, receive and
 * offer first check the subclass's isOpen. A chunk too large for the buffer is split, and its tail
 * is parked in pendingQueue, which fill drains before it polls the source again, so bytes keep
 * their order.
 */
package buffer;

import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import errors.FrameIoException;
import errors.ProtocolStateError;
import net.meldeza.FrameChannel;
import net.meldeza.SlipDecoder;
import net.meldeza.SlipEncoder;
import app.zones.ZoneListener;
import timing.TimeoutFactory;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Queue;

public abstract class BufferQueueStream extends FrameChannel implements ZoneListener {

    /**
     * Holds at most the unread tail of one split chunk, because fill adds to it only right after
     * polling and always empties it before touching sourceQueue.
     */
    protected final Queue<ByteString> pendingQueue = new ArrayDeque<>();
    protected final Queue<ByteString> sourceQueue;

    public BufferQueueStream(Queue<ByteString> source, TimeoutFactory factory) {
        super(new SlipDecoder(), new SlipEncoder(), factory);
        if (source == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.sourceQueue = source;
    }

    @Override
    public final ByteString take() throws ProtocolStateError, FrameIoException, InterruptedException {
        return this.receive();
    }

    @Override
    public final ByteString receive() throws ProtocolStateError, FrameIoException, InterruptedException {
        if (!this.isOpen()) {
            throw new ProtocolStateError();
        }
        try {
            return super.receive();
        } catch (ProtocolStateError | FrameIoException ex) {
            throw ex;
        } catch (IOException ex) {
            throw new FrameIoException(ex);
        }
    }

    @Override
    public final void offer(ByteString value) throws ProtocolStateError, FrameIoException {
        final ByteString data = (ByteString)value;
        if (!this.isOpen()) {
            throw new ProtocolStateError();
        }
        try {
            super.send(data);
        } catch (ProtocolStateError | FrameIoException ex) {
            throw ex;
        } catch (IOException ex) {
            throw new FrameIoException(ex);
        }
    }

    protected abstract boolean isOpen();

    @Override
    protected final int fill(byte[] buffer) {
        AbstractBytes pending = null;

        if (this.pendingQueue.isEmpty()) {
            pending = this.sourceQueue.poll();
        } else {
            pending = this.pendingQueue.poll();
        }
        if (pending == null) {
            return 0;
        }
        final int pendingLength = pending.length();
        int readLength = pendingLength;
        // For example, a 10-byte chunk and a 4-byte buffer copy 4 bytes, queue the remaining 6 and
        // return 4, and the next call takes those 6 before anything new.
        if (readLength > buffer.length) {
            readLength = buffer.length;
            pending.copyPrefix(buffer, readLength);
            final int remaining = pendingLength - readLength;
            pending = ByteString.wrap(pending.slice(readLength, remaining));
            this.pendingQueue.add(((ByteString)pending));
        } else {
            pending.copyInto(buffer);
        }
        return readLength;
    }
}
