/*
 * Command exception that requires an explicit message as well as a cause.
 */
package csr.exception;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

public final class CsrCauseException extends CsrCommandException {

  public CsrCauseException(ByteValue classID, UnsignedByte cmdID, String message, Throwable cause) {
    super(classID, cmdID, message, cause);
  }
}
