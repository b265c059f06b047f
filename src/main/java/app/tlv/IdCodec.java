/*
 * Reads and writes a Flags value as a single unsigned byte. The constructor passes 3 to
 * TaggedElementCodec and fixes the value length at one byte. ParamCodec2 uses this codec for the
 * flags field and decodes it from sub-TLV 3.
 */
package app.tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import element.TaggedElementCodec;
import dpvalue.Flags;
import error2.LengthMismatchException;

/**
 * Scalar codec for single-byte {@link Flags} values.
 */
public final class IdCodec extends TaggedElementCodec {

  /**
   * C'tor.
   */
  public IdCodec() {
    super(3);
    setFixedLength(1);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final Object readValue(
      ByteBuffer2 dataFragment) throws LengthMismatchException {
    // Requires one remaining byte, so an empty fragment raises LengthMismatchException before the
    // read.
    CodecBase.ensureRemaining(dataFragment, 1);
    return new Flags(dataFragment.readUnsignedByte());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void writeValue(Object value,
      ByteWriter rawDataChunks) {
    // Any value that is not a Flags fails here with ClassCastException.
    Flags idValue = (Flags)value;
    rawDataChunks.writeUnsignedByte(idValue.getValue());
  }
}
