/*
 * Encodes an Integer as one byte through a ByteWriter and decodes one byte back, declaring a fixed
 * size of 1 to its base.
 */
package codec.primitive;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;

import app.codec3.FixedSizeCodec;

import error2.IoFailureException;

/**
 * 1-byte integer codec.
 */
public final class IntegerCodec extends FixedSizeCodec {

  public IntegerCodec() {
    super(1);
  }

  @Override
  protected void encodeInto(Object value, ByteWriter out) throws IoFailureException {
    Integer val = (Integer) value;
    // An IllegalArgumentException from the writer is rethrown as IoFailureException naming the
    // value.
    try {
      out.writeByte(val);
    } catch (IllegalArgumentException e) {
      throw new IoFailureException("value out of range: " + val, e);
    }
  }

  @Override
  protected Object decodeFrom(ByteBuffer2 in) {
    return in.readByte();
  }
}
