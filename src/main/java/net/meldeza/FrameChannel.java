/*
 * Reads and writes frames over a byte source supplied by subclasses, using a FrameDecoder, a
 * FrameEncoder and a timeout from the TimeoutFactory. receive pulls bytes through fill into a 1 KB
 * buffer and feeds them one at a time to the decoder until it reports a complete frame or the
 * timeout expires. send encodes a frame and passes the bytes to the subclass's decode. The
 * ZoneListener callbacks replace the timeout and set the decoder's maximum frame length.
 */
package net.meldeza;

import app.zones.ZoneListener;
import codec.bytes.ByteString;
import errors.FrameIoException;
import errors.ProtocolStateError;
import framing.FrameDecoder;
import framing.FrameEncoder;
import timing.Timeout;
import timing.TimeoutFactory;

import java.io.IOException;

public abstract class FrameChannel implements ZoneListener {

    protected final TimeoutFactory sourceFactory;
    private Timeout source;

    protected final FrameDecoder decoder;
    protected final FrameEncoder encoder;

    private final byte[] buffer;
    /**
     * bufPos and bufLen persist across receive calls, so bytes read after the end of one frame are
     * fed to the decoder at the start of the next receive.
     */
    private int bufPos = 0;
    private int bufLen = 0;

    public FrameChannel(FrameDecoder decoder, FrameEncoder encoder, TimeoutFactory sourceFactory) {
        if (sourceFactory == null)
            throw new IllegalArgumentException("'null' argument");

        this.sourceFactory = sourceFactory;
        this.source = sourceFactory.create(0L);

        this.decoder = decoder;
        this.encoder = encoder;
        this.buffer = new byte[1024];
    }

    @Override
    public final void setCapacity(int value) {
        this.source = sourceFactory.create(value);
    }

    @Override
    public final void setLevel(int value) {
        decoder.setMaxLength(value);
    }

    protected abstract int fill(byte[] buffer);

    protected abstract void decode(byte[] buffer) throws ProtocolStateError, FrameIoException;

    public ByteString receive() throws IOException, InterruptedException {
        try {
            decoder.reset();
            source.reset();
            boolean proceed = true;
            boolean valid = true;
            while (proceed) { // until we have one frame
                if (bufPos < bufLen) {
                    proceed = true;
                    while (proceed && (bufPos < bufLen)) { // until decoder is done
                        byte nextByte = buffer[bufPos];
                        proceed = decoder.feed(nextByte);
                        bufPos++;
                    }
                }
                else if (source.isExpired()) {
                    proceed = false;
                    valid = false;
                }
                else {
                    bufPos = 0;
                    bufLen = fill(buffer);
                    // When fill returned no bytes, sleep 1 ms before polling again instead of
                    // spinning.
                    if (bufPos >= bufLen)
                        Thread.sleep(1L);
                }
            }
            if (!valid)
                return null;
            return decoder.getFrame();
        }
        catch (RuntimeException e) {
            throw new IOException("failed to receive data", e);
        }
    }

    public void send(ByteString frame) throws IOException {
        if (frame == null)
            throw new IllegalArgumentException("'null' argument");
        try {
            byte[] bytes = encoder.encode(frame);
            decode(bytes);
        }
        catch (RuntimeException e) {
            throw new IOException("send error", e);
        }
    }
}
