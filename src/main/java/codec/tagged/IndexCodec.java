/*
 * Reads and writes an IndexCode as one unsigned byte under tag 49, with the element length fixed
 * at one byte.
 */
package codec.tagged;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;

import app.codec3.CodecBase;

import codes.IndexCode;

import element.TaggedElementCodec;

import error2.LengthMismatchException;

/**
 * Codec for {@link IndexCode} values with tag 49.
 */
public final class IndexCodec extends TaggedElementCodec {

  public IndexCodec() {
    super(49);
    setFixedLength(1);
  }

  @Override
  protected Object readValue(ByteBuffer2 in) throws LengthMismatchException {
    // Confirms one byte remains before reading; a short buffer ends in LengthMismatchException
    // instead of a read.
    CodecBase.ensureRemaining(in, 1);
    int u16 = in.readUnsignedByte();
    return new IndexCode(u16);
  }

  @Override
  protected void writeValue(Object value, ByteWriter out) {
    IndexCode idx = (IndexCode) value;
    out.writeUnsignedByte(idx.getValue());
  }
}
