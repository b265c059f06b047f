package codec.primitive;

import app.util.ByteOrder;

import java.nio.charset.Charset;

public final class CodecConstants {

  /**
   * Shared by ShortCodec and LongCodec, so both read and write big-endian.
   */
  public static final ByteOrder BYTE_ORDER = ByteOrder.BIG_ENDIAN;

  static {
    // Looked up only for the side effect; the result is not kept.
    Charset.forName("UTF-8");
  }
}
