/*
 * Holds a long that is first passed to Preconditions.checkUint32 and orders Offsets numerically.
 * compareTo ranks any Offset above null, and toString prints just the number.
 */
package app.transport.model;

import app.reflect.ReflectiveBase;

import app.util.Preconditions;

public final class Offset extends ReflectiveBase implements Comparable<Offset> {

    private final long offset;

    public Offset(long offset) {
        Preconditions.checkUint32(offset);
        this.offset = offset;
    }

    public final long getOffset() {
        return offset;
    }

    public final int compareTo(Offset o) {
        return o == null ? 1 : Long.compare(offset, o.offset);
    }

    public final String toString() {
        return Long.toString(offset);
    }
}
