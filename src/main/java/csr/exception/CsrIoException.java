package csr.exception;

import java.io.IOException;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

/**
 * Command exception whose cause must be an IOException.
 */
public final class CsrIoException extends CsrCommandException {

  public CsrIoException(ByteValue classID, UnsignedByte cmdID, IOException cause) {
    super(classID, cmdID, cause);
  }
}
