package app.exception2;

/**
 * Built from either a message or a cause, never from both.
 */
public final class WriteException
    extends NetworkException {

  /**
   * C'tor.
   * 
   * @param cause
   *          the cause for the exception; not {@code null}
   */
  public WriteException(Throwable cause) {
    super(cause);
  }

  /**
   * C'tor.
   * 
   * @param message
   *          the message text; not {@code null}
   */
  public WriteException(String message) {
    super(message);
  }
}
