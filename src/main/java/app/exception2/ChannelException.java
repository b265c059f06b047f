package app.exception2;

import app.io.WrappedIOException;

/**
 * Not final, so FatalChannelException can extend it. Every constructor takes a cause.
 */
public class ChannelException
    extends WrappedIOException {

  /**
   * C'tor.
   * 
   * @param message
   *          the message text; not {@code null}
   * @param cause
   *          the cause for the exception; not {@code null}
   */
  public ChannelException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * C'tor.
   * 
   * @param cause
   *          the underlying cause for the exception; not {@code null}
   */
  public ChannelException(Throwable cause) {
    super(cause);
  }
}
