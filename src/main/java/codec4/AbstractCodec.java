/*
 * Gives fixed-size codecs one shared read path and one shared write path. read and decode reject
 * null or too-short input, point the reusable buffer at it, and let the subclass readValue parse
 * it. encode resets the reusable writer, runs writeValue and returns the writer's bytes. Each
 * instance keeps one buffer and one writer, so calls on the same instance share that state.
 */
package codec4;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec9.SizedCodec;
import buffer2.ArrayReader;
import codec.bytes.ByteSequence;
import error2.IoFailureException;
import error2.LengthMismatchException;

/** Base {@link SizedCodec}. Must be overridden by <em>(value type)</em>-specific implementations. */
public abstract class AbstractCodec<T> implements SizedCodec<T> {

  protected final ByteWriter writer;
  /**
   * Starts on an empty array; each read replaces its source through setSink before readValue runs.
   */
  protected final ByteBuffer2 buffer = new ArrayReader(new byte[0]);
  protected final int size;

  /**
   * Constructor.
   *
   * @param size Encoded value size <em>(in bytes)</em>
   */
  public AbstractCodec(int size) {
    // Zero is allowed; only negative sizes are rejected.
    if (size < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    this.size = size;
    writer = new buffer2.ArrayWriter(size);
  }

  @Override public final T read(ByteSequence bytes)
    throws LengthMismatchException
  {
    if (bytes == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Longer input passes: with size 2, three bytes are accepted, while one byte throws
    // LengthMismatchException(2, 1).
    if (bytes.length() < size) {
      throw new LengthMismatchException(size, bytes.length());
    }
    buffer.setSink(bytes);
    return readValue();
  }

  /** Read the value from its byte array representation. */
  protected abstract T readValue();

  private byte[] encodeValue(T value)
    throws IoFailureException
  {
    if (value == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Clears the output of the previous encode so its bytes do not carry into this result.
    writer.reset();
    try {
      writeValue(value);
    } catch (IllegalArgumentException exception) {
      throw new IoFailureException("value out of range", exception);
    }
    return writer.toBytes();
  }

  @Override public final byte[] encode(T object) throws IoFailureException {
    return encodeValue((T) object);
  }

  /** Write the byte array representation of the value */
  protected abstract void writeValue(T value);

  @Override public final int size() {
    return size;
  }

  @Override public final T decode(byte[] bytes)
    throws LengthMismatchException
  {
    byte[] bytes2 = (byte[]) bytes;
    if (bytes2 == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (bytes2.length < size) {
      throw new LengthMismatchException(size, bytes2.length);
    }
    buffer.setSink(bytes2);
    return readValue();
  }
}
