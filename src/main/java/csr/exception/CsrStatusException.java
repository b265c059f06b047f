package csr.exception;

import app.exception.ProtocolFailureException;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

/**
 * Command exception whose cause must be a ProtocolFailureException.
 */
public final class CsrStatusException extends CsrCommandException {

  public CsrStatusException(ByteValue classID, UnsignedByte cmdID, ProtocolFailureException cause) {
    super(classID, cmdID, cause);
  }
}
