/*
 * Encodes a Long as a 4-byte unsigned integer in the shared big-endian order and reads it back the
 * same way.
 */
package codec.primitive;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;

import app.codec3.FixedSizeCodec;

import app.util.ByteOrder;

import error2.IoFailureException;

public final class LongCodec extends FixedSizeCodec {

  public static final ByteOrder BYTE_ORDER = CodecConstants.BYTE_ORDER;

  public LongCodec() {
    // Four bytes, matching the unsigned 32-bit write and read below.
    super(4);
  }

  @Override
  protected void encodeInto(Object value, ByteWriter out) throws IoFailureException {
    Long val = (Long) value;
    // An IllegalArgumentException from the writer is rethrown as IoFailureException naming the
    // value.
    try {
      out.writeUnsignedInt(val, BYTE_ORDER);
    } catch (IllegalArgumentException e) {
      throw new IoFailureException("value out of range: " + val, e);
    }
  }

  @Override
  protected Object decodeFrom(ByteBuffer2 in) {
    return in.readUnsignedInt(BYTE_ORDER);
  }
}
