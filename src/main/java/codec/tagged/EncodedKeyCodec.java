package codec.tagged;

import access.FrameHeader;

import app.codec.SlotCodec;
import app.codec9.SizedCodec;
import app.hex.HexUtils;

import codec.base.ElementCodec;
import codec.bytes.ByteString;

import codec7.TaggedBytes;

import error2.IoFailureException;
import error2.TransportException;

/**
 * Codec for {@link FrameHeader} values carried as {@link TaggedBytes} with tag 52.
 */
public final class EncodedKeyCodec implements ElementCodec {

  /**
   * Does the FrameHeader byte conversion; this class only adds and checks tag 52.
   */
  private final SizedCodec<FrameHeader> converter;

  public EncodedKeyCodec() {
    this.converter = new SlotCodec();
  }

  /**
   * {@inheritDoc}
   * <p>
   * <b>NOTE:</b> returns an object of type {@link TaggedBytes} with tag 52
   * 
   * @param inp an object of type {@link FrameHeader}
   * @throws TransportException if the value cannot be serialized
   */
  @Override
  public Object encode(Object inp) throws TransportException {
    // The cast runs before the null check, so a wrong type gives ClassCastException and null gives
    // IllegalArgumentException.
    final FrameHeader val = (FrameHeader) inp;
    if (val == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Converter output is wrapped as a ByteString to become the payload of the tag-52 element.
    final ByteString encoded = ByteString.wrap(converter.encode(val));
    return new TaggedBytes(52, encoded);
  }

  /**
   * {@inheritDoc}
   * <p>
   * <b>NOTE:</b> never returns {@code null}
   * 
   * @param tb a {@link TaggedBytes} instance tagged with 52
   * @return an object of type {@link FrameHeader}
   * @throws IoFailureException if the value cannot be de-serialized
   *                              into an object of type {@link FrameHeader}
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
    // Only the tag is checked here; malformed content is reported later by decode.
    return 52 == tb.getTag();
  }

  // ================================================================
  // private helper methods
  // ================================================================

  private FrameHeader decodeValue(final TaggedBytes tb) throws IoFailureException {
    if (tb == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // decode checks the tag again, so it rejects foreign elements even if accepts was never
    // called; the message shows the tag in hex.
    if (tb.getTag() != 52) {
      throw new IoFailureException(
              "unsupported tag: "
                      + HexUtils.uint8ToHex(tb.getTag()));
    }
    final ByteString src = tb.getBytes();
    try {
      // Converter failures are rethrown as IoFailureException with the cause kept, as the decode
      // contract states.
      return converter.read(src);
    } catch (TransportException e) {
      throw new IoFailureException("invalid value - " + e.toString(), e);
    }
  }
}
