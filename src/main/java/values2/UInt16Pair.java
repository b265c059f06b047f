/*
 * Immutable pair of two ints, each checked at construction to lie in the unsigned 16-bit range 0
 * to 65535 (0xFFFF).
 */
package values2;

import app.reflect.ReflectiveBase;

public final class UInt16Pair extends ReflectiveBase {

    private final int first;
    private final int second;

    public UInt16Pair(final int first, final int second) {
        super();

        // Values such as -1 or 65536 throw IllegalArgumentException before any field is set.
        if (!(first >= 0 && first <= 0xFFFF)) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }

        if (!(second >= 0 && second <= 0xFFFF)) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }

        this.first = first;
        this.second= second;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getFirst() {
        return this.first;
    }
}
