package errors;

/**
 * A write error exception
 */
public final class ChannelWriteException extends WriteException {
  /**
   * Create a channel write exception with a message
   *
   * @param debugInfo the message
   */
  public ChannelWriteException(String debugInfo) {
    // Final; handlers for WriteException or ConnectionException also catch this.
    super(debugInfo);
  }
}
