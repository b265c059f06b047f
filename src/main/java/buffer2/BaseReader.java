/*
 * Holds the read cursor shared by the reader classes: data is the source and position is the index
 * of the next byte, starting on an empty sequence at zero. skip and rewind move the cursor with
 * bounds checks, and remaining is the distance to the end. Equality compares class, position and
 * the elements of data.
 */
package buffer2;

import app.buffer.ByteBuffer2;
import app.util.ArrayEquality;
import app.util.HashCodes;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;

public abstract class BaseReader implements ByteBuffer2 {

  protected ByteSequence data;
  protected int position;

  protected BaseReader() {
    super();
    this.data = ByteString.EMPTY2;
    this.position = 0;
  }

  @Override
  public final int capacity() {
    return this.data.length();
  }

  @Override
  public final void skip(int length) {
    if (length < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    // Rejects moving past the end, but moving exactly to the end is allowed; for example, with
    // length 10 and position 6, a skip of 4 passes.
    BufferUtil.checkBounds(this.data, this.position, length);
    this.position += length;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!getClass().equals(obj.getClass())) {
      return false;
    }
    final BaseReader reader = (BaseReader) obj;
    if (this.position != reader.position) {
      return false;
    }
    return ArrayEquality.arrayElementsEqual(this.data, reader.data);
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = HashCodes.combineShallowHash(result, this.data);
    return 31 * result + this.position;
  }

  @Override
  public final int position() {
    return this.position;
  }

  @Override
  public final int remaining() {
    return this.data.length() - this.position;
  }

  @Override
  public final void rewind(int length) {
    if (length < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    // Rewinding to exactly zero is allowed; going below zero throws.
    if (this.position - length < 0) {
      throw new IndexOutOfBoundsException();
    }
    this.position -= length;
  }

  @Override
  public final void reset() {
    this.position = 0;
  }

  @Override
  public String toString() {
    return "[class=" + this.getClass().getSimpleName() + ",i=" + this.position + ",d=" + this.data + "]";
  }

}
