/*
 * Reads and writes a Uint16 as two bytes in CodecConstants.BYTE_ORDER, so the decoded value lies
 * between 0 and 65535. The constructor passes 1 to TaggedElementCodec and fixes the length at two
 * bytes. TlvCodec uses this codec as valueCodec for element keys, which ChannelCodec and
 * ParamCodec2 both decode from sub-TLV 1.
 */
package app.tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import codec.primitive.CodecConstants;
import element.TaggedElementCodec;
import app.device.Uint16;
import error2.LengthMismatchException;
import app.util.ByteOrder;

/**
 * Scalar codec for two-byte {@link Uint16} values.
 */
public final class LengthCodec extends TaggedElementCodec {
  /**
   * Byte order used for reading and writing the value.
   */
  public static final ByteOrder lengthType = CodecConstants.BYTE_ORDER;

  /**
   * C'tor.
   */
  public LengthCodec() {
    super(1);
    setFixedLength(2);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final Object readValue(
      ByteBuffer2 dataFragment) throws LengthMismatchException {
    // Needs both bytes present, so a one-byte fragment raises LengthMismatchException instead of
    // yielding half a value.
    CodecBase.ensureRemaining(dataFragment, 2);
    int length = dataFragment.readUnsignedShort(lengthType);
    return new Uint16(length);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void writeValue(Object value,
      ByteWriter rawDataChunks) {
    Uint16 flag = (Uint16)value;
    // Writing uses the same byte order as reading, so a key survives a round trip unchanged.
    rawDataChunks.writeUnsignedShort(flag.getValue(), lengthType);
  }
}
