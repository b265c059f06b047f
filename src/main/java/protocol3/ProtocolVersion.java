package protocol3;

import app.reflect.ReflectiveBase;

import app.util.Preconditions;

/**
 * A protocol version number, range-checked against 1..7 and ordered by its numeric value.
 */
public final class ProtocolVersion extends ReflectiveBase implements Comparable<ProtocolVersion> {

    public static final ProtocolVersion v0;

    public static final ProtocolVersion VERSION_2;

    private final int value;

    static {
        // v0 wraps the value 1 and VERSION_2 wraps the value 2.
        v0 = new ProtocolVersion(1);
        VERSION_2 = new ProtocolVersion(2);
    }

    public ProtocolVersion(int value) {
        super();

        Preconditions.checkRange(value, 1, 7);

        this.value = value;
    }

    @Override
    public final int compareTo(ProtocolVersion object) {
        // Any version sorts above null. Otherwise the result follows the numbers: comparing
        // version 2 with version 1 gives 1, and the reverse gives -1.
        if(object == null)
            return 1;

        int a = this.value;
        int b = object.value;

        if(a == b)
            return 0;

        if(a > b)
            return 1;

        // (a < b)

        return -1;
    }

    public final int getValue() {
        return this.value;
    }
}
