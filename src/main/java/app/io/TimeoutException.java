package app.io;

/**
 * A wait that ran out. Unchecked, so it passes through channel code that declares only I/O
 * failures.
 */
public class TimeoutException extends RuntimeException
{
    public TimeoutException(final String message)
    {
        super(message);
    }
}
