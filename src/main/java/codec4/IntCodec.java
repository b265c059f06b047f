package codec4;

import app.util.ByteOrder;

/**
 * {@code int} codec.
 *
 * @see ByteCodec
 */
public final class IntCodec extends AbstractCodec<Integer> {

  protected final ByteOrder value;

  /**
   * Constructor.
   *
   * @param byteOrder the resultant byte order of the encoded values
   */
  public IntCodec(ByteOrder byteOrder) {
    // Fixed encoded size handed to the base class, which checks input length against it.
    super(2);
    // A byte order is required, and it is applied on every read and write.
    if (byteOrder == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.value = byteOrder;
  }

  @Override protected final Integer readValue() {
    return buffer.readUnsignedShort(value);
  }

  @Override protected final void writeValue(Integer value) {
    writer.writeUnsignedShort(value, this.value);
  }
}
