package app.exception2;

/**
 * Network failure raised by a protocol error. Both constructors require a cause.
 */
public final class ProtocolException
    extends NetworkException {

  /**
   * C'tor.
   * 
   * @param cause
   *          the cause for the exception; not {@code null}
   */
  public ProtocolException(Throwable cause) {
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
  public ProtocolException(String message, Throwable cause) {
    super(message, cause);
  }
}
