package timing;

/**
 * Timer factory based on a clock service.
 */
public final class ClockTimeoutFactory implements TimeoutFactory {

    /**
     * The clock used by the created timers.
     */
    protected final Clock clock;

    /**
     * Creates the factory.
     *
     * @param clock the time source for the created timers.
     */
    public ClockTimeoutFactory(final Clock clock) {
        // A null clock is not rejected here; it only fails when create builds a timer.
        this.clock = clock;
    }

    /**
     * Creates a timer indicating the timeout lapse.
     *
     * @param millis the countdown period.
     * @return the timer implementation.
     */
    @Override
    public final Timeout create(final long millis) {
        // Each call returns a new timer whose countdown starts now; all timers share this clock.
        return new ClockTimeout(this.clock, millis);
    }

}
