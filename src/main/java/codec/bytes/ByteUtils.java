/*
 * Joins two byte arrays into a new one, treating null as empty.
 */
package codec.bytes;

public final class ByteUtils {

  public static byte[] concat(byte[] a, byte[] b) {

    int l = (a != null) ? a.length : 0;
    if (b != null) l += b.length;

    final byte[] tmp = new byte[l];

    if (a != null) {
      System.arraycopy(a, 0, tmp, 0, a.length);
    }

    if (b != null) {
      // Places b right after a by counting back from the end of tmp.
      System.arraycopy(b, 0, tmp, tmp.length - b.length, b.length);
    }

    return tmp;
  }
}
