package errors;

import app.io.IOFailure;

/**
 * A 'ProtocolError' is a special 'IOFailure'
 */
public class ProtocolError extends IOFailure {
  /**
   * Construct a protocol error with default message
   */
  public ProtocolError() {
    // Base of ProtocolStateError; IOFailure handlers also receive these errors.
    super();
  }

  /**
   * Construct a protocol error with details
   *
   * @param debugMessage the details
   */
  public ProtocolError(String debugMessage) {
    super(debugMessage);
  }
}
