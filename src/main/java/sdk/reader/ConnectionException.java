package sdk.reader;

import sdk.common.ControllerException;

public class ConnectionException extends ControllerException
{
  private final ConnectionError errorCode;

  public ConnectionException(ConnectionError error, String message, Throwable cause)
  {
    // The message is built before the error code is stored, because the super constructor call
    // must come first.
    super(buildMessage(error, message), cause);
    errorCode = error;
  }

  /**
   * Gives "TIMEOUT (2) - text", or "TIMEOUT (2)" when the message is null. A null error returns
   * the message unchanged, and so does a RuntimeException while formatting.
   */
  protected static String buildMessage(ConnectionError error, String message)
  {
    if (error == null) {
      return message;
    }

    StringBuilder msg = new StringBuilder();

    try {
      msg.append(error.toString());
      msg.append(" (");
      msg.append(error.getCode());
      msg.append(")");

      if (message != null) {
        msg.append(" - ");
        msg.append(message);
      }
    } catch (RuntimeException err) {
      return message;
    }

    return msg.toString();
  }
}
