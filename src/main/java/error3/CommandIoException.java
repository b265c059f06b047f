package error3;

import java.io.IOException;

/**
 * The command I/O exception.
 */
public final class CommandIoException extends CommandException {

   /**
    * Instantiates the exception with a specified command identifier, note and
    * cause.
    *
    * @param cmd command identifier.
    * @param note the note.
    * @param cause the cause of the exception.
    */
   public CommandIoException(String cmd, String note, IOException cause) {
      // The parameter type limits the cause to IOException. A null note leaves only the command.
      super(cmd, note, cause);
   }
}
