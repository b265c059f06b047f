package app.exception2;

import app.io.WrappedIOException;

/**
 * Accepts only a WrappedIOException as its cause and has no message of its own.
 */
public final class FatalChannelException
    extends ChannelException {

  /**
   * C'tor.
   * 
   * @param cause
   *          the cause for the exception; not {@code null}
   */
  public FatalChannelException(WrappedIOException cause) {
    super(cause);
  }
}
