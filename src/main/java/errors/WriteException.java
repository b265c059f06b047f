package errors;

/**
 * A connection write exception
 */
public class WriteException extends ConnectionException {
  /**
   * Create a connection write exception with a message
   *
   * @param info the message
   */
  public WriteException(String info) {
    // Parent of ChannelWriteException; catching this covers channel write failures.
    super(info);
  }
}
