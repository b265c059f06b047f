/*
 * Sends a payload to the writer in three phases. First a TimedCode header of the payload id and
 * length goes through write, then the raw bytes go in numbered chunks through count, then the
 * primary engine's encrypted form of the whole payload goes through writeBlock. The chunk size
 * comes from writer.adjust applied to the session count, and cancellation is polled before each
 * chunk. The encrypted block is returned.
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

public final class ChunkedUploadTask extends AbstractTask<Object> {

    protected final Writer2 writer;
    protected final SizedPayload payload;

    public ChunkedUploadTask(Writer2 writer, SizedPayload payload) {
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
        // Bytes plus 1000 units for the header and 1000 for the block: a 300-byte payload totals
        // 2300, reaching 1000, then 1300, then 2300.
        int progressTotal = this.payload.getLength() + 1000 + 1000;
        Session s = writer.getHolder().getSpec();
        int seq = s.getCount();
        // Encryption happens before anything is written, so an engine failure stops the task with
        // nothing sent.
        ByteString block = ByteString.wrap(s.getContext().getLimits().getPrimaryEngine().encrypt(this.payload.getPayload()));
        DataPayload payload = new DataPayload(block);
        int chunk = writer.adjust(seq);
        ArrayReader source = new ArrayReader(this.payload.getPayload());
        int current = 0;
        int progressCurrent = 0;
        TimedCode timedCode = new TimedCode(this.payload.getId(), this.payload.getLength());
        writer.write(timedCode);
        progressCurrent += 1000;
        reportProgress(progressCurrent, progressTotal);
        while (source.remaining() > 0) {
            this.checkCancelled();
            // The final chunk is shorter when the length is not a multiple of chunk: 1200 bytes
            // with chunk 500 send 500, 500, 200.
            ByteString b = source.readRange(Math.min(chunk, source.remaining()));
            IdentifiedPayload v = new IdentifiedPayload(current++, b);
            writer.count(v);
            progressCurrent += b.length();
            reportProgress(progressCurrent, progressTotal);
        }
        writer.writeBlock(payload);
        progressCurrent += 1000;
        reportProgress(progressCurrent, progressTotal);
        return block;
    }
}
