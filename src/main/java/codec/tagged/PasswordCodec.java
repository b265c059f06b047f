package codec.tagged;

import app.hex.HexUtils;

import codec.base.ElementCodec;
import codec.bytes.ByteString;

import codec7.TaggedBytes;

import credentials.Password;

import error2.IoFailureException;
import error2.TransportException;

/**
 * Password codec.
 * Carries a password of 1 to 32 bytes as {@link TaggedBytes} with tag 50.
 */
public final class PasswordCodec implements ElementCodec {

  /**
   * {@inheritDoc}
   * <p>
   * <b>NOTE:</b> returns an object of type {@link TaggedBytes} with tag 50
   * 
   * @param inp an object of type {@link Password}
   * @throws IoFailureException if the password is empty
   */
  @Override
  public Object encode(Object inp) throws IoFailureException {
    final Password val = (Password) inp;
    if (val == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Empty passwords are refused on encode, matching the one-byte minimum that decode enforces.
    if (val.isEmpty()) {
      throw new IoFailureException("pwd must not be empty");
    }
    final ByteString bytes = val.getBytes();
    return new TaggedBytes(50, bytes);
  }

  /**
   * {@inheritDoc}
   * <p>
   * <b>NOTE:</b> never returns {@code null}
   * 
   * @param tb a {@link TaggedBytes} instance tagged with 50
   * @return an object of type {@link Password}
   * @throws IoFailureException if the value cannot be de-serialized
   *                            into an object of {@link Password}
   */
  @Override
  public Object decode(Object tb) throws TransportException {
    final TaggedBytes val = (TaggedBytes) tb;
    return decodeValue(val);
  }

  @Override
  public boolean accepts(final TaggedBytes tb) {
    if (tb == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Only the tag is checked; length limits are applied in decode.
    return 50 == tb.getTag();
  }

  // ================================================================
  // private helper methods
  // ================================================================

  private static Password decodeValue(TaggedBytes tb) throws TransportException {
    if (tb == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // The tag is checked again so a direct decode call still rejects elements that are not tag 50.
    if (tb.getTag() != 50) {
      throw new IoFailureException(
              "unsupported tag: "
                      + HexUtils.uint8ToHex(tb.getTag()));
    }
    final ByteString bytes = tb.getBytes();
    int byteCount = bytes.length();
    // Accepted length is 1 to 32 bytes; lengths 0 and 33 both fail, and the message gives the
    // count.
    if (byteCount == 0 || byteCount > 32) {
      throw new IoFailureException("invalid value - length mismatch: " + byteCount);
    }
    try {
      // Constructor failures after the length check become TransportException, not
      // IoFailureException.
      return new Password(bytes);
    } catch (RuntimeException e) {
      throw new TransportException("internal decoding error", e);
    }
  }
}
