package timing;

/**
 * A monotonic clock based on {@link System#nanoTime()}.
 */
public final class NanoClock implements Clock {

    /**
     * Returns the current time of this clock.
     *
     * @return the current monotonic time in milliseconds.
     */
    @Override
    public final long now() {
        long nanos = System.nanoTime();
        // Integer division truncates, so 1_999_999 ns reads as 1 ms; only differences between
        // readings mean anything.
        return nanos / 1_000_000L;
    }

}
