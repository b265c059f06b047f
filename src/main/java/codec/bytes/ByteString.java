/*
 * Concrete byte sequence that renders as hex and orders by length first, then by unsigned byte
 * values. Null or empty input always yields the shared EMPTY2 instance.
 */
package codec.bytes;

import app.hex.HexUtils;

@SuppressWarnings("ArrayHashCode")
public final class ByteString extends AbstractBytes implements Comparable<ByteString> {

  public static final ByteString EMPTY2 = new ByteString(EMPTY);

  private ByteString(byte[] data) {
    super(data);
  }

  @SuppressWarnings("ArrayEquality")
  public static ByteString copyOf(byte[] array) {

    if (array == null) return EMPTY2;
    if (array.length == 0) return EMPTY2;

    // Clones the array, so later changes to the caller's array do not reach this object, unlike
    // wrap.
    return new ByteString(array.clone());
  }

  public static ByteString fromHex(String input) {

    if (input == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    if (input.length() == 0) {
      return EMPTY2;
    }

    // Asks for half as many bytes as there are hex characters, since each byte takes two
    // characters.
    final byte[] bytes = HexUtils.parseHex(input, input.length() / 2);
    return new ByteString(bytes);
  }

  public static ByteString wrap(byte[] data) {

    if (data == null) return EMPTY2;
    if (data.length == 0) return EMPTY2;

    return new ByteString(data);
  }

  @Override
  protected final String hexString() {
    return HexUtils.toHexStringWithLength(data, (data != null) ? data.length : 0);
  }

  @Override
  public final int compareTo(ByteString r) {

    if (r == null) return 1;
    // A longer sequence is always greater, whatever its bytes: [00 00] sorts after [FF].
    if (data.length > r.data.length) return 1;
    if (r.data.length > data.length) return -1;

    for (int i = 0; i < size; i++) {

      // Masking makes 0x80 compare as 128 rather than -128, so it sorts above 0x7F.
      final int a = data[i] & 0xff;  // to unsigned
      final int b = r.data[i] & 0xff;  // to unsigned

      if (a > b) return 1;
      if (b > a) return -1;
    }

    return 0;
  }
}
