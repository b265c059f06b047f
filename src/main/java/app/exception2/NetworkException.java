package app.exception2;

import java.io.IOException;

/**
 * Checked IOException base for network failures. Subclasses expose only the constructors they
 * need.
 */
public class NetworkException
    extends IOException {

  /**
   * C'tor.
   * 
   * @param message
   *          the message text; not {@code null}
   */
  public NetworkException(String message) {
    super(message);
  }

  /**
   * C'tor.
   * 
   * @param cause
   *          the cause for the exception; not {@code null}
   */
  public NetworkException(Throwable cause) {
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
  public NetworkException(String message, Throwable cause) {
    super(message, cause);
  }
}
