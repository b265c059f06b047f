package csr.exception;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;
import tlv.primitives.UnsignedShortTag;

/**
 * Command exception carrying a response tag.
 */
public final class CsrResponseException extends CsrCommandException {

  public CsrResponseException(ByteValue classID, UnsignedByte cmdID, UnsignedShortTag tag) {
    this(classID, cmdID, null, tag);
  }

  private CsrResponseException(ByteValue classID, UnsignedByte cmdID, String message, UnsignedShortTag tag) {
    // The tag text becomes the message handed to the parent. A tag alone gives "(tag) - CsrCmd:
    // [...]", and a null tag leaves only the identifier part.
    super(classID, cmdID, describe(tag, message));
  }

  private static String describe(UnsignedShortTag tag, String message) {

    if (tag == null) {
      return message;
    }

    try {

      final StringBuilder sb = new StringBuilder();

      if (message != null) {
        sb.append(message).append(" - ");
      }
      sb.append("(").append(tag).append(")");

      return sb.toString();

    } catch (RuntimeException e) {
      // If the tag's toString throws, this falls back to the plain message.
      return message;
    }
  }
}
