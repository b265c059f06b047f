package csr.exception;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

/**
 * General command exception that takes any Throwable as cause, with or without a message.
 */
public final class CsrThrowableException extends CsrCommandException {

  public CsrThrowableException(ByteValue classID, UnsignedByte cmdID, String message, Throwable cause) {
    super(classID, cmdID, message, cause);
  }

  public CsrThrowableException(ByteValue classID, UnsignedByte cmdID, Throwable cause) {
    super(classID, cmdID, cause);
  }
}
