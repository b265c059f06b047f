/*
 * Gives ByteReader its source: both constructors and both setSink overloads store a ByteSequence
 * in the inherited data field, wrapping a raw array first, and throw IllegalArgumentException on
 * null.
 */
package buffer2;

import codec.bytes.ByteSequence;
import codec.bytes.ByteString;

public final class ArrayReader extends ByteReader {

  public ArrayReader(ByteSequence buffer) {
    super();
    if (buffer == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.data = buffer;
  }

  public ArrayReader(byte[] arr) {
    this(ByteString.wrap(requireArray(arr)));
  }

  // Rejects a null array before it is wrapped.
  private static byte[] requireArray(byte[] arr) {
    if (arr == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    return arr;
  }

  @Override
  public final void setSink(byte[] arr) {
    if (arr == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.data = ByteString.wrap(arr);
    // The position from the previous source means nothing for the new one, so reading restarts at
    // zero.
    this.reset();
  }

  @Override
  public final void setSink(ByteSequence sequence) {
    if (sequence == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.data = sequence;
    this.reset();
  }

}
