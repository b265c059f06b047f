package error3;

import app.result.ErrorDetail;

/**
 * The command exception with a specified error code.
 */
public final class ErrorCodeException extends CommandException {

   /** The error code. */
   private final ErrorDetail errorCode;

   /**
    * Instantiates an exception with a specified command identifier and error
    * code.
    *
    * @param cmd command identifier.
    * @param errorCode error code.
    */
   public ErrorCodeException(String cmd, ErrorDetail errorCode) {
      // Through this public constructor the note is always null, so the message carries only the
      // error code.
      this(cmd, null, errorCode);
   }

   /**
    * Instantiates an exception with a specified command identifier, error note
    * and error code.
    *
    * @param cmd command identifier.
    * @param note error note.
    * @param errorCode error code.
    */
   private ErrorCodeException(String cmd, String note, ErrorDetail errorCode) {
      // The parent prefixes the command, so the full message reads like "cmd: X - ec: 5 (busy)".
      super(cmd, buildMessage(errorCode, note));
      this.errorCode = errorCode;
   }

   /**
    * Builds a message for the parent.
    */
   private static String buildMessage(ErrorDetail errorCode, String note) {
      // A null error code still builds a message, showing "[N/A]" in place of the code.
      try {
         final StringBuilder str = new StringBuilder();
         str.append("ec: ");
         if(errorCode != null) {
            str.append(errorCode.getCode());
            if(errorCode.hasText()) {
               str.append(" (");
               str.append(errorCode.getText());
               str.append(")");
            }
         } else str.append("[N/A]");
         if(note != null) {
            str.append(" - ");
            str.append(note);
         }
         return str.toString();
      } catch (RuntimeException e) {
         // If building fails, the bare note is used, which is null when built through the public
         // constructor.
         return note;
      }
   }

   /**
    * Returns an error code.
    *
    * @return error code.
    */
   public final ErrorDetail getErrorCode() {
      // This may be null, because the constructor accepts a null error code.
      return errorCode;
   }
}
