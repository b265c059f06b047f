/*
 * Supplies new ArrayWriter instances, either with the default 16-byte capacity or with a given
 * capacity, which the ArrayWriter constructor rejects if negative.
 */
package buffer2;

import app.buffer.BufferProvider;
import app.buffer.ByteWriter;

public final class WriterFactory implements BufferProvider {

  public WriterFactory() {
    super();
  }

  @Override
  public final ByteWriter create() {
    return new ArrayWriter();
  }

  @Override
  public final ByteWriter createWithCapacity(int length) {
    return new ArrayWriter(length);
  }

}
