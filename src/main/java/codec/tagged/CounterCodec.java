/*
 * Reads and writes a ModeCode as one unsigned byte under tag 48, with the element length fixed at
 * one byte.
 */
package codec.tagged;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;

import app.codec3.CodecBase;

import mode.ModeCode;

import element.TaggedElementCodec;

import error2.LengthMismatchException;

/**
 * Codec for {@link ModeCode} values with tag 48.
 */
public final class CounterCodec extends TaggedElementCodec {

  public CounterCodec() {
    super(48);
    setFixedLength(1);
  }

  @Override
  protected Object readValue(ByteBuffer2 in) throws LengthMismatchException {
    // Confirms one byte remains before reading; a short buffer ends in LengthMismatchException
    // instead of a read.
    CodecBase.ensureRemaining(in, 1);
    int c16 = in.readUnsignedByte();
    return new ModeCode(c16);
  }

  @Override
  protected void writeValue(Object value, ByteWriter out) {
    ModeCode c16 = (ModeCode) value;
    out.writeUnsignedByte(c16.getValue());
  }
}
