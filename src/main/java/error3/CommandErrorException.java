package error3;

/**
 * The command error exception.
 */
public final class CommandErrorException extends CommandException {

   /**
    * Instantiates the exception with a specified command identifier, note and
    * cause.
    *
    * @param cmd command identifier.
    * @param note the note.
    * @param cause the cause of the exception.
    */
   public CommandErrorException(String cmd, String note, Throwable cause) {
      // Passes everything through, and a null note leaves only the command in the message.
      super(cmd, note, cause);
   }
}
