package errors;

import app.io.WrappedIOException;

/**
 * An error with an error-code
 */
public final class ErrorCodeException extends WrappedIOException {
  /**
   * The (internal) error code
   */
  private final int code;

  /**
   * Create an exception with the given code and message
   *
   * @param code    the error code
   * @param message the error message
   */
  public ErrorCodeException(int code, String message) {
    this(code, message, null);
  }

  /**
   * Create an exception with the given code, message and cause
   *
   * @param code    the error code
   * @param message the error message
   * @param cause   the cause or 'null'
   */
  public ErrorCodeException(int code, String message, Throwable cause) {
    super(formatMessage(code, message), cause);
    this.code = code;
  }

  /**
   * Create a {@link ErrorCodeException} for a cause (with error code 2).
   *
   * @param cause the cause
   */
  public ErrorCodeException(Throwable cause) {
    // Calls cause.toString(), so a null cause throws NullPointerException; wrapped causes always
    // get code 2.
    this(2, cause.toString(), cause);
  }

  /**
   * Format a message
   *
   * @param code    the code
   * @param message the external text
   * @return the message
   */
  private static String formatMessage(int code, String message) {
    try {
      StringBuilder buf = new StringBuilder();
      // Example: code 5 with message "busy" gives "EC:  5 - busy"; a null message gives "EC:  5".
      buf.append("EC:  ").append(code);
      if (message != null)
        buf.append(" - ").append(message);
      return buf.toString();
    } catch (RuntimeException ignored) {
      // If building fails at runtime, the raw message (possibly null) is used instead.
      return message;
    }
  }

  /**
   * Get the integer error code
   *
   * @return the code
   */
  public final int getCode() {
    return code;
  }
}
