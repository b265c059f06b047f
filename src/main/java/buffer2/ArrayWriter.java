/*
 * Collects written values in a growable byte array, where data holds the bytes and size counts how
 * many of them are valid, so the array can be longer than size. Each write appends at size and
 * grows data through ensureCapacity before copying. toBytes and getSink return copies of the first
 * size bytes. reset only sets size to zero, so old bytes stay in the array until they are
 * overwritten. Multi-byte integers go through putInteger, which splits the value according to the
 * byte order.
 */
package buffer2;

import app.buffer.ByteWriter;
import app.hex.HexUtils;
import app.util.ByteOrder;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class ArrayWriter implements ByteWriter, Cloneable {

  public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  /**
   * Backing array. Only the first size bytes count; the rest is spare capacity, or stale content
   * left after reset.
   */
  private byte[] data;
  private int size;

  public ArrayWriter() {
    this(16);
  }

  public ArrayWriter(int capacity) {
    super();
    this.size = 0;
    if (capacity < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    this.data = new byte[capacity];
  }

  private void appendBytes(byte[] arr) {
    if (arr == null || arr.length == 0) {
      return;
    }
    int oldSize = this.size;
    this.size += arr.length;
    // size is raised before growing so that ensureCapacity sees the new end. For example, size 14
    // plus a 4-byte array asks for 18, and a 16-byte array is replaced by one of exactly 18.
    ensureCapacity(this.size);
    System.arraycopy(arr, 0, this.data, oldSize, arr.length);
  }

  private void putInteger(long value, ByteOrder byteOrder, int start, int size) {
    if (byteOrder == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (start < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    if (size < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    final byte[] bytes = new byte[size];
    if (byteOrder == ByteOrder.BIG_ENDIAN) {
      for (int i = 0; i < size; i++) {
        // Big endian puts the highest byte first. For size 2 and value 0x1234, i=0 shifts by 8 and
        // gives 0x12, and i=1 shifts by 0 and gives 0x34. The little-endian loop yields 0x34 and
        // then 0x12.
        bytes[i] = (byte) (value >> (8 * size - 8 * (i + 1)));
      }
    } else {
      for (int i = 0; i < size; i++) {
        bytes[i] = (byte) (value >> (8*i));
      }
    }
    if (size == 0) {
      return;
    }
    int end = start + size;
    // A write that lands inside the existing content leaves size alone; only a write past the end
    // extends it.
    if (end > this.size) {
      this.size = end;
      ensureCapacity(end);
    }
    System.arraycopy(bytes, 0, this.data, start, size);
  }

  private void ensureCapacity(int capacity) {
    byte[] current = this.data;
    // Growth is to exactly the requested length with no headroom, so once the first capacity is
    // used up, each further single-byte write reallocates.
    if (capacity > current.length) {
      byte[] newData = new byte[capacity];
      System.arraycopy(current, 0, newData, 0, current.length);
      this.data = newData;
    }
  }

  private void putByteAt(byte b, int position) {
    int newSize = position + 1;
    if (newSize > this.size) {
      this.size = newSize;
      ensureCapacity(newSize);
    }
    this.data[position] = b;
  }

  @Override
  public final byte[] toBytes() {
    byte[] arr = new byte[this.size];
    System.arraycopy(this.data, 0, arr, 0, this.size);
    return arr;
  }

  @Override
  public final void writeBoolean(boolean value) {
    // size is incremented first, so the new byte lands at index size - 1.
    ensureCapacity(++this.size);
    this.data[this.size - 1] = (byte)(value ? 1 : 0);
  }

  @Override
  public final Object clone() {
    // Capacity 0 allocates nothing, because data is replaced right away by a clone of the whole
    // backing array, spare capacity included.
    final ArrayWriter copy = new ArrayWriter(0);
    copy.size = this.size;
    copy.data = this.data.clone();
    return copy;
  }

  @Override
  public final ByteString getSink() {
    byte[] copy = new byte[this.size];
    System.arraycopy(this.data, 0, copy, 0, copy.length);
    return ByteString.wrap(copy);
  }

  @Override
  public final int size() {
    return this.size;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires the exact class and compares only the first size bytes, so capacity and stale bytes
    // beyond size do not affect equality.
    if (obj.getClass() != ArrayWriter.class) {
      return false;
    }
    final ArrayWriter cast = (ArrayWriter) obj;
    if (this.size != cast.size) {
      return false;
    }
    return Arrays.equals(this.toBytes(), cast.toBytes());
  }

  @Override
  public final void writeUnsignedShort(int value, ByteOrder byteOrder) {
    int position = this.size;
    if (!(value >= 0 && value <= 0xFFFF)) {
      throw new IllegalArgumentException("argument out of range (UINT16)");
    }
    this.putInteger(value, byteOrder, position, 2);
  }

  @Override
  public final void writeSequence(ByteSequence sequence) {
    if (sequence == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (sequence.length() == 0) {
      return;
    }
    int oldSize = this.size;
    this.size += sequence.length();
    ensureCapacity(this.size);
    sequence.copyTo(this.data, oldSize);
  }

  @Override
  public final int hashCode() {
    int result = 0;
    result = 31 * result + Arrays.hashCode(this.toBytes());
    return 31 * result + this.size;
  }

  @Override
  public final void writeByte(int value) {
    int position = this.size;
    if (!(value >= -0x80 && value <= 0x7F)) {
      throw new IllegalArgumentException("argument out of range (INT8)");
    }
    if (position < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    this.putByteAt((byte) value, position);
  }

  @Override
  public final void writeUnsignedByte(int value) {
    int position = this.size;
    if (!(value >= 0 && value <= 0xFF)) {
      throw new IllegalArgumentException("argument out of range (UINT8)");
    }
    if (position < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    // Masking keeps the low 8 bits, so for example 200 is stored as the byte -56.
    this.putByteAt((byte) (value & 0xFF), position);
  }

  @Override
  public final void writeUnsignedInt(long value, ByteOrder byteOrder) {
    int position = this.size;
    if (!(value >= 0L && value <= 0xFFFFFFFFL)) {
      throw new IllegalArgumentException("argument out of range (UINT32)");
    }
    this.putInteger(value, byteOrder, position, 4);
  }

  @Override
  public final void writeBytes(byte[] arr) {
    if (arr == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.appendBytes(arr);
  }

  @Override
  public final void writeString(String string, Charset charset) {
    if (string == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // A null charset falls back to UTF-8.
    byte[] bytes = string.getBytes(charset == null ? UTF8_CHARSET : charset);
    this.appendBytes(bytes);
  }

  @Override
  public final void reset() {
    this.size = 0;
  }

  @Override
  public final String toString() {
    return "[class=" + ArrayWriter.class.getSimpleName() + ", l=" + this.size + ", d=" + HexUtils.toHexStringWithLength(this.data, this.size) + "]";
  }

}
