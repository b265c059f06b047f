package app.encoding;

import app.util.ByteOrder;

import java.nio.charset.Charset;

/**
 * Default values commonly used by encoder/decoder classes.
 */
public final class CodecDefaults {

  /** The default byte order. */
  public static final ByteOrder BYTE_ORDER = ByteOrder.BIG_ENDIAN;

  /** The default charset. */
  public static final Charset UTF8 = Charset.forName("UTF-8");

}
