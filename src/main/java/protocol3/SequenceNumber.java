package protocol3;

import app.reflect.ReflectiveBase;

import app.util.Preconditions;

/**
 * An unsigned 16-bit sequence number, range-checked against 0..65535, with MIN and MAX constants
 * for the values 0 and 65535.
 */
public final class SequenceNumber extends ReflectiveBase implements Comparable {

    public static final SequenceNumber MIN;

    public static final SequenceNumber MAX;

    private final int value;

    static {
        new SequenceNumber(65535);
        MIN = new SequenceNumber(0);
        MAX = new SequenceNumber(65535);
    }

    public SequenceNumber(int value) {
        super();

        Preconditions.checkRange(value, 0, 65535);

        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean isMax() {
        // Compares the stored value, so any instance holding 65535 counts as max, not only the MAX
        // constant.
        return this.value == 65535;
    }

    @Override
    public final int compareTo(Object object) {
        // The cast happens before the null test. Any argument of another type throws
        // ClassCastException, while null passes the cast and returns 1.
        SequenceNumber sn = (SequenceNumber)object;

        if(sn == null)
            return 1;

        int a = this.value;
        int b = sn.value;

        if(a == b)
            return 0;

        if(a > b)
            return 1;

        // (a < b)

        return -1;
    }
}
