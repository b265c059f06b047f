/*
 * Builds ArrayReader instances over either an existing ByteSequence or a wrapped byte array. Both
 * paths throw IllegalArgumentException on null: create checks itself, and wrap relies on the
 * ArrayReader constructor.
 */
package buffer2;

import app.buffer.ByteBuffer2;
import app.buffer.ByteBufferFactory;
import codec.bytes.ByteSequence;

public final class ReaderFactory implements ByteBufferFactory {

  public ReaderFactory() {
    super();
  }

  @Override
  public final ByteBuffer2 create(ByteSequence data) {
    if (data == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    return new ArrayReader(data);
  }

  @Override
  public final ByteBuffer2 wrap(byte[] arr) {
    return new ArrayReader(arr);
  }
  
}
