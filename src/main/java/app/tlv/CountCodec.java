/*
 * Reads and writes a Uint8 as a single unsigned byte. The constructor passes 2 to
 * TaggedElementCodec and fixes the value length at one byte. ParamCodec2 uses this codec for the
 * group field and decodes it from sub-TLV 2.
 */
package app.tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import element.TaggedElementCodec;
import dpvalue.Uint8;
import error2.LengthMismatchException;

/**
 * Scalar codec for single-byte {@link Uint8} values.
 */
public final class CountCodec extends TaggedElementCodec {

  /**
   * C'tor.
   */
  public CountCodec() {
    super(2);
    setFixedLength(1);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final Object readValue(
      ByteBuffer2 dataFragment) throws LengthMismatchException {
    // Fails before reading if no byte is left, so an empty fragment raises LengthMismatchException
    // instead of a buffer error.
    CodecBase.ensureRemaining(dataFragment, 1);
    return new Uint8(dataFragment.readUnsignedByte());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void writeValue(Object value,
      ByteWriter rawDataChunks) {
    // Any value that is not a Uint8 fails here with ClassCastException.
    Uint8 flag = (Uint8)value;
    rawDataChunks.writeUnsignedByte(flag.getValue());
  }
}
