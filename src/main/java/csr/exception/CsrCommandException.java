/*
 * Base exception for command failures. Its message names the class and command identifiers next to
 * an optional caller message.
 */
package csr.exception;

import app.exception.SecureIoException;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

public class CsrCommandException extends SecureIoException {

  public CsrCommandException(ByteValue classID, UnsignedByte cmdID, String message) {
    this(classID, cmdID, message, null);
  }

  public CsrCommandException(ByteValue classID, UnsignedByte cmdID, String message, Throwable cause) {
    super(describe(classID, cmdID, message), cause);
  }

  public CsrCommandException(ByteValue classID, UnsignedByte cmdID, Throwable cause) {
    this(classID, cmdID, null, cause);
  }

  private static String describe(ByteValue classID, UnsignedByte cmdID, String message) {

    // Gives "msg - CsrCmd: [classID: X; cmdID: Y]", with NULL for a missing identifier. With no
    // message and both identifiers null, it gives "CsrCmd: [classID: NULL; cmdID: NULL]".
    try {

      final StringBuilder sb = new StringBuilder();

      if (message != null) {
        sb.append(message).append(" - ");
      }

      final String clsIDText = (classID == null) ? "NULL" : classID.toString();
      final String cmdIDText = (cmdID != null) ? cmdID.toString() : "NULL";

      sb.append("CsrCmd: [classID: ").append(clsIDText).append("; cmdID: ").append(cmdIDText).append("]");
      return sb.toString();

    } catch (RuntimeException e) {
      // If an identifier's toString throws, the bare message is used so the exception can still be
      // built.
      return message;
    }
  }
}
