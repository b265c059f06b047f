package http2.frame;

import codec.bytes.ByteString;

/**
 * One name/value pair of a header block.
 */
public final class Header {
  public final ByteString name;
  public final ByteString value;

  public Header(ByteString name, ByteString value) {
    if (name == null || value == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.name = name;
    this.value = value;
  }
}
