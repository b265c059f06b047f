package timing;

/**
 * The clock service abstraction.
 */
public interface Clock {

    /**
     * Returns the current time of this clock.
     *
     * @return the current time in milliseconds.
     */
    long now();

}
