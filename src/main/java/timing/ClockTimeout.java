package timing;

/**
 * Timer implementation based on a clock service.
 */
public final class ClockTimeout implements Timeout {

    private final Clock clock;
    private final long timeoutMillis;
    /**
     * The only mutable field; reset overwrites it with the current clock reading.
     */
    private long startTime;

    /**
     * Creates a timer whose countdown starts now.
     * @param clock the time source.
     * @param timeoutMillis the countdown period.
     */
    public ClockTimeout(final Clock clock, final long timeoutMillis) {
        if (clock == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (timeoutMillis < 0L) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.clock = clock;
        this.timeoutMillis = timeoutMillis;
        // The countdown starts at construction, not at the first isExpired call.
        this.startTime = this.clock.now();
    }

    /**
     * Checks the timeout state.
     *
     * @return {@code true} if the timeout has expired; otherwise
     * {@code false}.
     */
    @Override
    public final boolean isExpired() {
        long elapsed = this.clock.now() - this.startTime;
        // a clock that went backwards is treated as expired
        if (elapsed < 0L) {
            return true;
        }
        // Strict comparison: with 100 ms, an elapsed 100 is still live and 101 is expired; a zero
        // timeout expires after the first tick.
        return elapsed > this.timeoutMillis;
    }

    /**
     * Resets the expiration state.
     */
    @Override
    public final void reset() {
        this.startTime = this.clock.now();
    }

}
