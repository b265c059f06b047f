package error3;

import app.exception2.WriteException;

/**
 * The exception for a write failure.
 */
public final class CommandResponseException extends CommandException {

   /**
    * Instantiates the exception with a specified command identifier and cause.
    *
    * @param cmd command identifier.
    * @param cause the cause of the exception.
    */
   public CommandResponseException(String cmd, WriteException cause) {
      // No detail is given, so the message is only "cmd: <cmd>", with the WriteException kept as
      // the cause.
      super(cmd, cause);
   }
}
