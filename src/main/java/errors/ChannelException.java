package errors;

/**
 * A channel exception
 */
public final class ChannelException extends TransportException {
  /**
   * Create a channel exception with a specific 'info' message
   *
   * @param info the message
   */
  public ChannelException(String info) {
    // A TransportException but not a ConnectionException; connection handlers miss it.
    super(info);
  }
}
