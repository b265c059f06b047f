package timing;

/**
 * The timeout timer factory.
 */
public interface TimeoutFactory {

    /**
     * Creates a timer indicating the timeout lapse.
     *
     * @param millis the countdown period.
     * @return the timer implementation.
     */
    Timeout create(long millis);

}
