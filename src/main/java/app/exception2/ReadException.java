package app.exception2;

import java.io.IOException;

/**
 * Accepts only IOException causes, whereas WriteException takes any Throwable.
 */
public final class ReadException
    extends NetworkException {

  /**
   * C'tor.
   * 
   * @param cause
   *          the cause for the exception; not {@code null}
   */
  public ReadException(IOException cause) {
    super(cause);
  }

  /**
   * C'tor.
   * 
   * @param message
   *          the message text; not {@code null}
   * @param cause
   *          the cause for the exception; not {@code null}
   */
  public ReadException(String message, IOException cause) {
    super(message, cause);
  }
}
