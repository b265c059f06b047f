package errors;

import java.io.IOException;

/**
 * An I/O exception
 */
public final class FrameIoException extends IOException {
  /**
   * Create a new exception with message
   *
   * @param message the message
   */
  public FrameIoException(String message) {
    // Extends IOException directly, so TransportException handlers do not catch it.
    super(message);
  }

  /**
   * Create a new exception with message and cause
   *
   * @param message the message
   * @param cause   the cause
   */
  public FrameIoException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Create a new exception with cause
   *
   * @param cause the cause
   */
  public FrameIoException(Throwable cause) {
    super(cause);
  }
}
