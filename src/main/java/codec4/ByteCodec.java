/*
 * Reads and writes one unsigned byte as an Integer, so decoded values fall between 0 and 255.
 */
package codec4;

/** {@code byte} codec. */
public final class ByteCodec extends AbstractCodec<Integer> {

  /** Constructor. */
  public ByteCodec() {
    super(1);
  }

  @Override protected final Integer readValue() {
    int result = buffer.readUnsignedByte();
    return result;
  }

  @Override protected final void writeValue(Integer value) {

    writer.writeUnsignedByte(value);
  }
}
