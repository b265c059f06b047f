package codec.tagged;

import app.hex.HexUtils;

import codec.base.ElementCodec;
import codec.bytes.ByteString;
import codec.values.TextValue;

import codec7.TaggedBytes;

import error2.IoFailureException;

/**
 * Codec for {@link TextValue} values carried as {@link TaggedBytes} with tag 51.
 */
public final class VectorCodec implements ElementCodec {

  /**
   * {@inheritDoc}
   * <p>
   * <b>NOTE:</b> returns an object of type {@link TaggedBytes} with tag 51
   */
  @Override
  public Object encode(Object inp) {
    final TextValue val = (TextValue) inp;
    if (val == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // The value's bytes are carried unchanged; encode applies no length check.
    final ByteString encoded = val.getBytes2();
    return new TaggedBytes(51, encoded);
  }

  /**
   * {@inheritDoc}
   * <p>
   * <b>NOTE:</b> never returns {@code null}
   * 
   * @param tb a {@link TaggedBytes} instance tagged with 51
   * @return an object of class {@link TextValue}
   * @throws IoFailureException if the tagged bytes cannot be turned
   *                              into a {@link TextValue}
   */
  @Override
  public Object decode(Object tb) throws IoFailureException {
    return decodeValue((TaggedBytes) tb);
  }

  @Override
  public boolean accepts(final TaggedBytes tb) {
    if (tb == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Only the tag is checked; content problems appear in decode.
    return 51 == tb.getTag();
  }

  // ================================================================
  // private helper methods
  // ================================================================

  private static TextValue decodeValue(final TaggedBytes tb) throws IoFailureException {
    if (tb == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // The tag is checked again so decode refuses elements that are not tag 51, even without a
    // prior accepts call.
    if (tb.getTag() != 51) {
      throw new IoFailureException(
              "unsupported tag: "
                      + HexUtils.uint8ToHex(tb.getTag()));
    }
    final ByteString decoded = tb.getBytes();
    try {
      // Any RuntimeException from the TextValue constructor is reported as a length mismatch that
      // gives the byte count.
      return new TextValue(decoded);
    } catch (RuntimeException e) {
      throw new IoFailureException(
              "invalid value - length mismatch: " + decoded.length(), e);
    }
  }
}
