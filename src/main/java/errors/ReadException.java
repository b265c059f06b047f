package errors;

/**
 * A read exception
 */
public class ReadException extends ConnectionException {
  /**
   * Create a new read exception with info
   *
   * @param info the message
   */
  public ReadException(String info) {
    // Parent of ReadTimeoutException, so catching this also catches timeouts.
    super(info);
  }
}
