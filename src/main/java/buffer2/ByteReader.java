/*
 * Reads values in order from the inherited data. Each method calls BufferUtil at the current
 * position, then advances position by the number of bytes consumed. The helper throws before
 * position changes, so a failed read leaves the cursor where it was.
 */
package buffer2;

import app.util.ByteOrder;
import codec.bytes.ByteString;
import java.nio.charset.Charset;

public abstract class ByteReader extends BaseReader {

  protected ByteReader() {
    super();
  }

  @Override
  public final boolean readBoolean() {
    final boolean result = BufferUtil.readBoolean(this.data, this.position);
    this.position += 1;
    return result;
  }

  @Override
  public final long readUnsignedInt(ByteOrder byteOrder) {
    final long l = BufferUtil.readUint32(this.data, this.position, byteOrder);
    this.position += 4;
    return l;
  }

  @Override
  public final int readByte() {
    final int i = BufferUtil.readInt8(this.data, this.position);
    this.position += 1;
    return i;
  }

  @Override
  public final String readString(int length, Charset charset) {
    final String result = BufferUtil.readString(this.data, this.position, length, charset);
    // Position advances by the byte count, not by the number of characters in the decoded string.
    this.position += length;
    return result;
  }

  @Override
  public final ByteString readRange(int length) {
    final byte[] copy = BufferUtil.readByteArray(this.data, this.position, length);
    this.position += length;
    // A zero-length range returns the shared empty constant instead of wrapping a new array.
    if (copy.length == 0) {
      return ByteString.EMPTY2;
    }
    return ByteString.wrap(copy);
  }

  @Override
  public final int readUnsignedShort(ByteOrder byteOrder) {
    final int i = BufferUtil.readUint16(this.data, this.position, byteOrder);
    this.position += 2;
    return i;
  }

  @Override
  public final byte[] readBytes(int length) {
    final byte[] copy = BufferUtil.readByteArray(this.data, this.position, length);
    this.position += length;
    return copy;
  }

  @Override
  public final int readUnsignedByte() {
    final int i = BufferUtil.readUint8(this.data, this.position);
    this.position += 1;
    return i;
  }

}
