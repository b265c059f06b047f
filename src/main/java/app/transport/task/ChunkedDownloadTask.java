/*
 * Sends a payload to the writer in three phases. First a TimedCode header made from the payload id
 * and length goes through writeLegacy, then the raw bytes go in numbered chunks through count,
 * then the engine-processed block goes through writeBlock. The chunk size is writer.adjust applied
 * to the session count. Cancellation is checked before each chunk, so a cancelled run leaves the
 * header and earlier chunks sent but never writes the block.
 */
package app.transport.task;

import access.DataPayload;
import access.IdentifiedPayload;
import access.SizedPayload;
import access.TimedCode;

import app.buffer.ByteBuffer2;

import app.format.spi.Writer2;

import app.session2.Session;

import buffer2.ArrayReader;

import codec.bytes.ByteString;

import app.error.CancelledException;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

public final class ChunkedDownloadTask extends AbstractTask<Object> {

    protected final Writer2 writer;
    protected final SizedPayload payload;

    public ChunkedDownloadTask(Writer2 writer, SizedPayload payload) {
        if (writer == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (payload == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.writer = writer;
        this.payload = payload;
    }

    @Override
    protected final Object doRun() throws RuntimeFailure, CancelledException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        // Progress is in bytes plus 1000 units each for the header and the final block. For a
        // length of 500 the total is 2500: 1000 after the header, 1500 after the chunks, 2500 at
        // the end.
        int progressTotal = payload.getLength() + 1000 + 1000;
        Session s = writer.getHolder().getSpec();
        int seq = s.getCount();
        // The payload is checksummed by the secondary engine first. That block is sent last
        // and returned.
        ByteString block = ByteString.wrap(s.getContext().getLimits().getSecondaryEngine().encrypt(payload.getPayload()));
        int chunk = writer.adjust(seq);
        ArrayReader source = new ArrayReader(payload.getPayload());
        int current = 0;
        int progressCurrent = 0;
        TimedCode timedCode = new TimedCode(payload.getId(), payload.getLength());
        writer.writeLegacy(timedCode);
        progressCurrent += 1000;
        reportProgress(progressCurrent, progressTotal);
        while (source.remaining() > 0) {
            checkCancelled();
            // Each chunk takes at most chunk bytes and the last takes what remains. For example,
            // 2500 bytes with chunk 1000 give chunks numbered 0, 1 and 2 holding 1000, 1000 and
            // 500 bytes.
            ByteString b = source.readRange(Math.min(chunk, source.remaining()));
            IdentifiedPayload payload = new IdentifiedPayload(current++, b);
            writer.count(payload);
            progressCurrent += b.length();
            reportProgress(progressCurrent, progressTotal);
        }
        // The block sent and returned here is the secondary engine's output, not the raw bytes
        // streamed above.
        DataPayload payload = new DataPayload(block);
        writer.writeBlock(payload);
        progressCurrent += 1000;
        reportProgress(progressCurrent, progressTotal);
        return block;
    }
}
