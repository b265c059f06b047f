/*
 * Task that feeds a Frame's payload to a codec in chunks and returns the frame's header as the
 * Envelope. It reads the payload with an ArrayReader and gets the chunk size by passing the
 * Counter's size to the codec. It then gets a write id from the codec, writes each chunk at its
 * running offset, and flushes that id. Progress is measured against the payload length plus 100.
 * After the flush, the Counter is reset if requestReset was called.
 */
package app.task;

import app.exception.CryptoRuntimeException;

import app.buffer.ByteBuffer2;

import app.rpc.Codec;
import app.rpc.Counter;

import app.types.Envelope;
import app.types.Frame;
import tlv.primitives.UnsignedByte;
import app.types.UnsignedLong;

import buffer2.ArrayReader;

import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;

import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;

import errors3.CancelledException;

public final class EncodeTask extends AbstractTask<Envelope> {
    protected final Frame source;
    protected final Counter device;
    protected final Codec encoder;

    /**
     * Volatile so a requestReset from another thread is seen when encodeAll checks it after the
     * flush; once set, it stays set for later runs.
     */
    protected volatile boolean resetRequested = false;


    public EncodeTask(Frame source, Counter device, Codec encoder) {
        if (source == null) throw new IllegalArgumentException("'null' argument");
        if (device == null) throw new IllegalArgumentException("'null' argument");
        if (encoder == null) throw new IllegalArgumentException("'null' argument");

        this.source = source;
        this.device = device;
        this.encoder = encoder;
    }


    public final void requestReset() {
        this.resetRequested = true;
    }


    @Override
    protected final Envelope compute()
    throws CsrCauseException, CsrIoException, CsrResponseException, CsrThrowableException, CsrStatusException, InterruptedException, CryptoRuntimeException, CancelledException {
        return encodeAll();
    }


    private Envelope encodeAll()
    throws CsrCauseException, CsrIoException, CsrResponseException, CsrThrowableException, CsrStatusException, InterruptedException, CryptoRuntimeException, CancelledException {
        final AbstractBytes payload = source.getPayload();
        final ByteBuffer2 reader = new ArrayReader(payload);

        // 100 extra units are reserved for the step after the final flush
        int totalProgress = 100 + payload.length();
        int currentProgress = 0;

        final int deviceBufferSize = this.device.size();
        // The codec turns the Counter's size into the number of bytes per chunk. This must be
        // positive for the loop to advance, since each pass consumes at most this many bytes.
        final int chunkSize = this.encoder.decode(deviceBufferSize);

        reader.remaining();
        // Passes the payload length to the codec, which returns the id used for every write and
        // for the final flush.
        final UnsignedLong encoderId = this.encoder.read(UnsignedByte.ONE, reader.remaining());

        int remaining = reader.remaining();
        int offset = 0;
        while (true) {
            // The cancel check comes before the exit test, so a cancel raised during the last
            // write still aborts before the flush.
            checkCancelled();
            if (remaining <= 0) break;

            // The last chunk is shortened to what is left, so offset ends equal to the payload
            // length.
            final int readSize = Math.min(chunkSize, reader.remaining());
            final ByteString chunk = reader.readRange(readSize);

            // offset is this chunk's byte position within the payload, starting at 0.
            this.encoder.write(encoderId, offset, chunk);
            offset += readSize;
            remaining = reader.remaining();

            // Progress counts bytes written. With a 1000-byte payload and 256-byte chunks, the
            // reports are 256, 512, 768 and 1000 out of 1100, then 1100 after the flush.
            currentProgress += readSize;
            reportProgress(currentProgress, totalProgress);
        }

        // Runs once after all chunks, including for an empty payload, where no chunk was written.
        this.encoder.flush(encoderId);

        if (resetRequested) {
            // A CsrStatusException from the reset is ignored, so the header is still returned;
            // other exceptions propagate.
            try {this.device.reset();} catch (CsrStatusException e) {}
        }
        currentProgress += 100;
        reportProgress(currentProgress, totalProgress);

        // The result is the frame's own header, not anything produced by the codec.
        return source.getHeader();
    }

}
