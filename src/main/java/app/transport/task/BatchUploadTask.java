/*
 * Adds user IDs through the builder in batches. execute encodes each ID with the session's user-id
 * codec, and the optional prefix and suffix toggles with the toggle codec. Batcher then splits the
 * encoded list by the session count, and each batch is passed to builder.addEntries, with a
 * cancellation check before every batch. The returned Integer is the number of batches sent, not
 * the number of IDs.
 */
package app.transport.task;

import codec.values.Toggle;
import codec.values.UserId;

import codec7.TaggedBytes;

import app.codec9.Encoder;

import app.format.spi.Builder;

import app.service.ServiceRegistry;

import app.session2.Session;

import descriptor.TypeCodes;

import error2.TransportException;

import java.util.ArrayList;
import java.util.List;

import batch.Batcher;

import app.error.CancelledException;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

public final class BatchUploadTask extends AbstractTask<Integer> {

    protected final Builder builder;
    protected final UserId[] ids;
    protected final Toggle prefix;
    protected final Toggle suffix;
    protected final Batcher batcher = new Batcher();

    public BatchUploadTask(Builder builder, List<UserId> ids, Toggle prefix, Toggle suffix) {
        if (builder == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (ids == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.builder = builder;
        // Copying the list into an array keeps the task's work fixed even if the caller later
        // changes its list.
        this.ids = ids.toArray(new UserId[ids.size()]);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    private Integer execute() throws RuntimeFailure, CancelledException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        // With no IDs the task returns 0 immediately, sending nothing and reporting no progress.
        if (ids.length == 0) {
            return 0;
        }
        int total = ids.length;
        int current = 0;
        Session s = builder.getHolder().getSpec();
        ServiceRegistry r = s.getContext().getLimits();
        Encoder h = r.getUserIdCodec();
        Encoder counters = r.getToggleCodec();
        List encoded = new ArrayList<>(ids.length);
        TaggedBytes prefix;
        TaggedBytes suffix;
        try {
            for (UserId i : ids) {
                encoded.add(h.encode(i));
            }
            // A missing toggle stays null, so the batcher adds no prefix or no suffix.
            prefix = this.prefix != null ? (TaggedBytes) counters.encode(this.prefix) : null;
            suffix = this.suffix != null ? (TaggedBytes) counters.encode(this.suffix) : null;
        } catch (TransportException e) {
            // All encoding happens before the first batch, so a codec failure adds nothing and is
            // reported as InvalidOpcodeException with TYPE_40.
            throw new InvalidOpcodeException(TypeCodes.TYPE_40, e);
        }
        int sessionCount = s.getCount();
        Iterable<TaggedBytes[]> batches = batcher.split(encoded, sessionCount, prefix, suffix);
        int batchCount = 0;
        for (TaggedBytes[] b : batches) {
            checkCancelled();
            builder.addEntries(b);
            batchCount++;
            // Only IDs count toward progress. A batch adds its length, less one when a prefix
            // toggle exists, and less one more when its last element is the encoded suffix,
            // compared by reference. For example, prefix, u1, u2, u3 adds 3.
            int delta = b.length;
            if (this.prefix != null) {
                delta--;
            }
            // The batcher closes the last batch with the suffix, which is not counted either.
            if (suffix != null && b[b.length - 1] == suffix) {
                delta--;
            }
            current += delta;
            reportProgress(current, total);
        }
        // If cancelled midway, the batches already sent stay added.
        return batchCount;
    }

    @Override
    protected final Integer doRun() throws RuntimeFailure, CancelledException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return execute();
    }
}
