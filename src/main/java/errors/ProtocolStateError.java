package errors;

/**
 * A protocol state error
 */
public final class ProtocolStateError extends ProtocolError {
  /**
   * Construct a protocol state error with default message
   */
  public ProtocolStateError() {
    // Uses ProtocolError's default message; ProtocolError handlers also catch this.
    super();
  }

  /**
   * Construct a protocol state error with details
   *
   * @param debugMessage the details
   */
  public ProtocolStateError(String debugMessage) {
    super(debugMessage);
  }
}
