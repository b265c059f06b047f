package app.exception2;

import app.io.IOFailure;

/**
 * Failure for a session in an unusable state. It can be built with or without a cause.
 */
public final class SessionStateException
    extends IOFailure {

  /**
   * C'tor.
   * 
   * @param message
   *          the message text; not {@code null}
   */
  public SessionStateException(String message) {
    super(message);
  }

  /**
   * C'tor.
   * 
   * @param message
   *          the message text; not {@code null}
   * @param cause
   *          the cause for the exception; not {@code null}
   */
  public SessionStateException(String message, Throwable cause) {
    super(message, cause);
  }
}
