package codec.csr;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.encoding.CodecDefaults;
import app.types.UnsignedLong;
import app.util.ByteOrder;

/**
 * Four-byte codec that writes an UnsignedLong as an unsigned 32-bit integer in the shared default
 * byte order. It reads that integer back the same way.
 */
public final class LongValueCodec extends FixedSizeCodec {

  /**
   * Taken from CodecDefaults, so encoding and decoding agree on byte order with other codecs that
   * use it.
   */
  public static final ByteOrder LONG_CODEC = CodecDefaults.BYTE_ORDER;

  public LongValueCodec() {
    // Four bytes, the width of the unsigned int written and read below.
    super(4);
  }

  // LongField

  @Override
  protected final void encodeInto(Object o, ByteWriter writer) {

    final UnsignedLong field = (UnsignedLong) o;

    final long value = field.getValue();
    writer.writeUnsignedInt(value, LONG_CODEC);
  }

  @Override
  protected final Object decodeFrom(ByteBuffer2 buffer) {

    final long value = buffer.readUnsignedInt(LONG_CODEC);
    return new UnsignedLong(value);
  }
}
