package sdk.reader;

import sdk.common.ControllerException;

/**
 * Kommando war nicht erfolgreich. Entweder Bluetooth/SDK Fehler oder unerwartetes Kommando-Ergebnis.
 */
public class CommandException extends ControllerException
{
  private final CommandError error;

  public CommandException(CommandError error, String message) {
    this(error, message, null);
  }

  /**
   * The error may be null. The message then stays unprefixed and getError returns null.
   */
  public CommandException(CommandError error, String message, Throwable cause) {
    super(buildMessage(error, message), cause);
    this.error = error;
  }

  /**
   * Same format as the connection exception. CMD_TIMEOUT with "no reply" gives "CMD_TIMEOUT (53) -
   * no reply". A null message drops the " - " part, and any RuntimeException falls back to the
   * plain message.
   */
  protected static String buildMessage(CommandError error, String message)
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

  /**
   * Ermittle Fehlercode zum maschinellen Verarbeiten des Fehlers.
   *
   * @return Fehlercode
   */
  public CommandError getError() {
    return this.error;
  }
}
