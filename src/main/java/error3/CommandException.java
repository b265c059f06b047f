package error3;

import app.exception2.NetworkException;

/**
 * Command exception class.
 */
public class CommandException extends NetworkException {

   /**
    * Instantiates a command exception with a specified command identifier and
    * detail message.
    *
    * @param cmd command identifier.
    * @param detail the detail message.
    */
   public CommandException(String cmd, String detail) {
      // Passes a null cause, so the message is "cmd: <cmd> - <detail>".
      this(cmd, detail, null);
   }

   /**
    * Instantiates a command exception with a specified command identifier,
    * detail message and cause of the exception.
    *
    * @param cmd command identifier.
    * @param detail the detail message.
    * @param cause the cause of the exception.
    */
   public CommandException(String cmd, String detail, Throwable cause) {
      // The message is built in a static helper because it must exist before the superclass
      // constructor runs.
      super(formatMessage(cmd, detail), cause);
   }

   /**
    * Instantiates a command exception with a specified command identifier and
    * cause of the exception.
    *
    * @param cmd command identifier.
    * @param cause the cause of the exception.
    */
   public CommandException(String cmd, Throwable cause) {
      // A null detail leaves only "cmd: <cmd>" as the message.
      this(cmd, null, cause);
   }

   /**
    * Formats the message for the parent.
    */
   private static String formatMessage(String cmd, String detail) {
      // If building the text throws, the bare detail is used instead, and that may be null.
      try {
         final StringBuilder str = new StringBuilder();
         str.append("cmd: ");
         str.append(cmd);
         // For example, cmd "X" with detail "busy" gives "cmd: X - busy". A null detail drops the
         // separator, and a null cmd appends "null".
         if(detail != null) {
            str.append(" - ");
            str.append(detail);
         }
         return str.toString();
      } catch (RuntimeException e) {
         return detail;
      }
   }
}
