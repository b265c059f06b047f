package error3;

/**
 * The command status exception class.
 */
public final class CommandStatusException extends CommandException {

   /**
    * Instantiates an exception with a specified command identifier, detail
    * message and cause of the exception.
    *
    * @param cmd command identifier.
    * @param detail the detail message.
    * @param cause the cause of the exception.
    */
   public CommandStatusException(String cmd, String detail, Throwable cause) {
      // Passes everything through unchanged, so the message is "cmd: <cmd>", plus " - <detail>"
      // when a detail is given.
      super(cmd, detail, cause);
   }
}
