/*
 * Encodes an Integer as a 2-byte unsigned short in the shared big-endian order and decodes two
 * bytes back in that order.
 */
package codec.primitive;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;

import app.codec3.FixedSizeCodec;

import app.util.ByteOrder;

import error2.IoFailureException;

public final class ShortCodec extends FixedSizeCodec {

  public static final ByteOrder BYTE_ORDER = CodecConstants.BYTE_ORDER;

  public ShortCodec() {
    super(2);
  }

  @Override
  protected void encodeInto(Object value, ByteWriter out) throws IoFailureException {
    Integer val = (Integer) value;
    // An IllegalArgumentException from the writer is rethrown as IoFailureException naming the
    // value.
    try {
      out.writeUnsignedShort(val, BYTE_ORDER);
    } catch (IllegalArgumentException e) {
      throw new IoFailureException("value out of range: " + val, e);
    }
  }

  @Override
  protected Object decodeFrom(ByteBuffer2 in) {
    return in.readUnsignedShort(BYTE_ORDER);
  }
}
