package errors;

/**
 * A connection exception
 */
public class ConnectionException extends TransportException {
  /**
   * Create a new connection exception with info
   *
   * @param info the message
   */
  public ConnectionException(String info) {
    // Subclass of TransportException, so IOException handlers also catch it.
    super(info);
  }
}
