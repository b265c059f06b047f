/*
 * Base for byte containers that wrap a caller's array without copying it. It provides reads,
 * copies and slices over that array, and leaves to subclasses the hex text that toString shows.
 * Equality and hashing go by content and exact runtime class.
 */
package codec.bytes;

import java.util.Arrays;

@SuppressWarnings("ArrayHashCode")
public abstract class AbstractBytes implements ByteSequence {

  protected static final byte[] EMPTY = new byte[0];

  /**
   * Kept as given and not copied, so anyone still holding the array can change what this object
   * reports.
   */
  protected final byte[] data;
  protected final int size;

  protected AbstractBytes(byte[] data) {

    if (data == null) throw new IllegalArgumentException("'null' argument");

    this.data = data;
    size = data.length;
  }

  @Override
  public final byte[] slice(int offset, int length) {

    if (offset < 0) throw new IllegalArgumentException("argument out of range (>=0)");
    if (length < 0) throw new IllegalArgumentException("argument out of range (>=0)");

    // A zero length returns the shared empty array before data is touched, so even an offset past
    // the end succeeds here.
    if (length == 0) return EMPTY;
    final byte[] tmp = new byte[length];

    if (offset < 0) throw new IllegalArgumentException("argument out of range (>=0)");
    if (length < 0) throw new IllegalArgumentException("argument out of range (>=0)");

    // Ranges that run past the end of data are left to System.arraycopy, which throws
    // IndexOutOfBoundsException.
    System.arraycopy(data, offset, tmp, 0, length);
    return tmp;
  }

  @Override
  public final void copyTo(byte[] dest, int destPos) {

    if (dest == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    if (destPos < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }

    // Copies only as much as fits: a dest of 10 with destPos 7 and size 5 gives n = 3, so only the
    // first three bytes are written.
    final int n = Math.min(dest.length - destPos, size);
    System.arraycopy(data, 0, dest, destPos, n);
  }

  protected abstract String hexString();

  // -- Object --------------------------------------------------------------------------------------------------------

  @Override
  public boolean equals(Object o) {

    if (o == this) return true;
    if (o == null) return false;

    // Requires the exact same class, so subclasses holding equal bytes are never equal.
    if (!getClass().equals(o.getClass())) {
      return false;
    }

    final AbstractBytes that = (AbstractBytes) o;
    return Arrays.equals(data, that.data);
  }

  public final void copyInto(byte[] dest) {

    if (dest == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    // Truncates the same way as copyTo from position 0: a 4-byte dest receives the first 4 bytes
    // of a longer sequence.
    final int n = Math.min(dest.length - 0, size);
    System.arraycopy(data, 0, dest, 0, n);
  }

  public final void copyPrefix(byte[] dest, int count) {

    if (count < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }

    if (dest == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    System.arraycopy(data, 0, dest, 0, count);
  }

  @Override
  public final byte get(int pos) {
    return data[pos];
  }

  @Override
  public int hashCode() {
    // Hashes the content, which agrees with equals.
    return Arrays.hashCode(data);
  }

  @Override
  public final int length() {
    return size;
  }

  @Override
  public final byte[] toArray() {
    // Returns a copy, so callers cannot change data through the result.
    return data.clone();
  }

  @Override
  public String toString() {

    final String hexString = hexString();
    return getClass().getSimpleName()
        + "[l=" + size
        + ",arr=" + hexString
        + "]";
  }
}
