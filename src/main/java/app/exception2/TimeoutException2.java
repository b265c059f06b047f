package app.exception2;

/**
 * Timeout failure, built only from a message together with a cause.
 */
public final class TimeoutException2
    extends NetworkException {

  /**
   * C'tor.
   * 
   * @param message
   *          the message text; not {@code null}
   * @param cause
   *          the cause for the exception; not {@code null}
   */
  public TimeoutException2(String message, Throwable cause) {
    super(message, cause);
  }
}
