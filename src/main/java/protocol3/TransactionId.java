package protocol3;

import app.reflect.ReflectiveBase;

import app.util.Preconditions;

/**
 * A TA number.
 */
public final class TransactionId extends ReflectiveBase implements Comparable {

    public static final TransactionId ZERO = new TransactionId(0);

    public static final TransactionId VERIFY;

    public static final TransactionId ONE;

    public static final TransactionId MAX;

    private final int value;

    static {
        // VERIFY and MAX both wrap 65535, the top of the range, so hasNext is false for both and
        // next throws.
        VERIFY = new TransactionId(65535);
        ONE = new TransactionId(1);
        MAX = new TransactionId(65535);
    }

    public TransactionId(int value) {
        super();

        Preconditions.checkRange(value, 0, 65535);

        this.value = value;
    }

    /**
     * For example, 41 yields a new id of 42, and 65535 throws IllegalStateException.
     */
    public final TransactionId next() {
        if(!hasNext())
            throw new IllegalStateException("no succ. TA number");

        return new TransactionId(this.value + 1);
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean hasNext() {
        return this.value < 65535;
    }

    @Override
    public final int compareTo(Object r) {
        // The cast happens before the null test. An argument of another type throws
        // ClassCastException, while null returns 1.
        TransactionId right = (TransactionId)r;

        if(right == null)
            return 1;

        int a = this.value;
        int b = right.value;

        if(a == b)
            return 0;

        if(a > b)
            return 1;

        // (a < b)

        return -1;
    }
}
