package codec.csr;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import tlv.primitives.UnsignedByte;

/**
 * One-byte codec for UnsignedByte values. It writes and reads a single unsigned byte, so values
 * fit in 0 to 255.
 */
public final class IntValueCodec extends FixedSizeCodec {

  public IntValueCodec() {
    super(1);
  }

  @Override
  protected final void encodeInto(Object o, ByteWriter writer) {

    final UnsignedByte field = (UnsignedByte) o;

    final int value = field.getValue();
    writer.writeUnsignedByte(value);
  }

  @Override
  protected final Object decodeFrom(ByteBuffer2 buffer) {

    final int value = buffer.readUnsignedByte();
    return new UnsignedByte(value);
  }
}
