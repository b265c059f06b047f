package errors;

/**
 * A channel read timeout specific exception
 */
public final class ReadTimeoutException extends ReadException {
  /**
   * Create a new read timeout exception
   *
   * @param paramString the message
   */
  public ReadTimeoutException(String paramString) {
    // Also a ReadException and ConnectionException, so broader handlers catch timeouts.
    super(paramString);
  }
}
