package timing;

/**
 * The system wall clock.
 */
public final class MillisClock implements Clock {

    /**
     * Returns the current time of this clock.
     *
     * @return the current system time in milliseconds.
     */
    @Override
    public final long now() {
        // Wall time can jump backwards when the system clock is adjusted.
        return System.currentTimeMillis();
    }
    
}
