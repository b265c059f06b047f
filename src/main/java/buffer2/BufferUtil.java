/*
 * Static helpers that read from a ByteSequence at a given index without keeping a position. Each
 * helper checks the range through checkBounds before touching any bytes, so an out-of-range read
 * throws IndexOutOfBoundsException rather than reading part of the range. Unsigned values are
 * built from bytes masked with 0xFF, and strings default to UTF-8.
 */
package buffer2;

import app.util.ByteOrder;
import codec.bytes.ByteSequence;
import java.nio.charset.Charset;

public final class BufferUtil {

  public static final Charset UTF8 = Charset.forName("UTF-8");

  protected static void checkBounds(ByteSequence buffer, int index, int length) {
    if (buffer == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (length < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    // The check passes when index plus length fits within the buffer. For example, with buffer
    // length 8 and index 6, a length of 2 gives 0 and passes, while 3 gives -1 and throws.
    if (index < 0 || buffer.length() - index - length < 0) {
      throw new IndexOutOfBoundsException("new index: " + (index + length) + "; max index: " + (buffer.length() - 1));
    }
  }

  public static boolean readBoolean(ByteSequence buffer, int index) {
    checkBounds(buffer, index, 1);
    return buffer.get(index) != 0;
  }

  public static byte[] readByteArray(ByteSequence buffer, int index, int length) {
    if (length < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    // A zero-length read returns an empty array before the bounds check, so in that case any index
    // is accepted.
    if (length == 0) {
      return new byte[0];
    }
    checkBounds(buffer, index, length);
    return buffer.slice(index, length);
  }

  public static int readInt8(ByteSequence buffer, int offset) {
    checkBounds(buffer, offset, 1);
    return buffer.get(offset);
  }

  public static String readString(ByteSequence buffer, int index, int length, Charset charset) {
    checkBounds(buffer, index, length);
    final byte[] copy = buffer.slice(index, length);
    return new String(copy, charset == null? UTF8 : charset);
  }

  public static int readUint16(ByteSequence buffer, int index, ByteOrder byteOrder) {
    if (byteOrder == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    checkBounds(buffer, index, 2);
    int uint16 = 0x0000;
    if (byteOrder == ByteOrder.BIG_ENDIAN) {
      for (int i = 0; i < 2; i++) {
        // Each step shifts the earlier bytes up, so bytes 0x12, 0x34 give 0x1234 in big endian.
        uint16 = uint16 << 8 | (buffer.get(index + i) & 0xFF);
      }
    } else {
      for (int i = 0; i < 2; i++) {
        // Little endian takes the same bytes from the highest index down, so 0x12, 0x34 give
        // 0x3412.
        uint16 = uint16 << 8 | (buffer.get(index + (2 - 1) - i) & 0xFF);
      }
    }
    return uint16;
  }

  public static long readUint32(ByteSequence buffer, int index, ByteOrder byteOrder) {
    if (byteOrder == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    checkBounds(buffer, index, 4);
    long uint32 = 0x00000000L;
    if (byteOrder == ByteOrder.BIG_ENDIAN) {
      for (int i = 0; i < 4; i++) {
        uint32 = uint32 << 8 | (buffer.get(index + i) & 0xFF);
      }
    } else {
      for (int i = 0; i < 4; i++) {
        // Building the value in a long keeps results above 0x7FFFFFFF positive; for example, four
        // 0xFF bytes give 4294967295.
        uint32 = uint32 << 8 | (buffer.get(index + (4 - 1) - i) & 0xFF);
      }
    }

    return uint32;
  }

  public static int readUint8(ByteSequence buffer, int index) {
    checkBounds(buffer, index, 1);
    return buffer.get(index) & 0xFF;
  }

}
