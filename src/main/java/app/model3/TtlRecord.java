/*
 * Immutable pair of a byte type and a time-to-live.
 */
package app.model3;

import tlv.primitives.UnsignedByte;

import app.util.Preconditions;

import app.reflect.ReflectiveBase;

public final class TtlRecord extends ReflectiveBase {

    /**
     * A null type is rejected with IllegalArgumentException. The ttl must pass
     * Preconditions.checkUint32 before either field is stored.
     */
    public TtlRecord(UnsignedByte type, long ttl) {

        if (type == null) {
          throw new IllegalArgumentException("'null' argument");
        }
        Preconditions.checkUint32(ttl);

        this.ttl = ttl;
        this.type = type;
    }

    public final long getTtl() {
        return this.ttl;
    }

    public final UnsignedByte getType() {
        return this.type;
    }

    private final long ttl;
    private final UnsignedByte type;
}
