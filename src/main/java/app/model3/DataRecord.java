/*
 * Immutable record holding a kind, a time-to-live and a byte payload.
 */
package app.model3;

import app.types.UnsignedLong;

import codec.bytes.ByteString;

import app.util.Preconditions;

import app.reflect.ReflectiveBase;

public final class DataRecord extends ReflectiveBase {

    /**
     * Rejects a null kind or null data with IllegalArgumentException before any field is set. No
     * partly built record can exist.
     */
    public DataRecord(UnsignedLong kind, long ttl, ByteString data) {

        if (kind == null) {
           throw new IllegalArgumentException("'null' argument");
        }
        // The ttl is held in a long so that it can pass the uint32 check in
        // Preconditions.checkUint32.
        Preconditions.checkUint32(ttl);
        if (data == null) {
           throw new IllegalArgumentException("'null' argument");
        }

        this.kind = kind;
        this.ttl = ttl;
        this.data = data;
    }

    public final ByteString getData() {
        return this.data;
    }

    public final UnsignedLong getKind() {
        return this.kind;
    }

    public final long getTtl() {
        return this.ttl;
    }

    private final ByteString data;
    private final UnsignedLong kind;
    private final long ttl;
}
