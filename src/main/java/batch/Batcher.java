package batch;

import codec7.TaggedBytes;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits encoded entries into batches that fit one message of the session.
 */
public final class Batcher {

    /**
     * Each batch holds at most {@code count} elements: the prefix first when given, then the
     * entries in order; the suffix, when given, closes the last batch. Every batch carries at
     * least one entry, however small the count.
     */
    public final Iterable<TaggedBytes[]> split(List entries, int count, TaggedBytes prefix, TaggedBytes suffix) {
        if (entries == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final int perBatch = Math.max(1, count - (prefix != null ? 1 : 0) - (suffix != null ? 1 : 0));
        final List<TaggedBytes[]> batches = new ArrayList<>();
        for (int start = 0; start < entries.size(); start += perBatch) {
            final int end = Math.min(start + perBatch, entries.size());
            final List<TaggedBytes> batch = new ArrayList<>(end - start + 2);
            if (prefix != null) {
                batch.add(prefix);
            }
            for (int i = start; i < end; i++) {
                batch.add((TaggedBytes) entries.get(i));
            }
            if (suffix != null && end == entries.size()) {
                batch.add(suffix);
            }
            batches.add(batch.toArray(new TaggedBytes[batch.size()]));
        }
        return batches;
    }
}
