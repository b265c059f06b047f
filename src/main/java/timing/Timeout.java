package timing;

/**
 * The timeout service abstraction.
 */
public interface Timeout {
    
    /**
     * Tests if the timeout has expired.
     *
     * @return {@code true} if the timeout has expired; otherwise {@code false}.
     */
    boolean isExpired();
    
    /**
     * Resets the expiration state.
     */
    void reset();
    
}
