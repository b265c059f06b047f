package app.codec6;

import app.bytes.ByteArrayConverter;
import app.codec9.ByteDecoder;
import app.text.Base64Encoder;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;
import error2.IoFailureException;
import error2.TransportException;
import values.LabelSet;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Base64 decoder for labelled record data.
 */
public final class Base64Decoder
    implements ByteDecoder {

  /** The charset used to split the input into lines. */
  private static final Charset ASCII_CHARSET =
      Charset.forName("US-ASCII");

  /** The component used to split raw bytes into text lines. */
  protected final Base64Encoder encoder =
      new Base64Encoder(ASCII_CHARSET);

  /** The component used to decode base64 lines into bytes. */
  protected final ByteArrayConverter decoder =
      new codec.Base64Decoder();


  /**
   * Decodes the given ASCII, base64-encoded bytes and returns
   * the resultant {@code LabelSet} instance.
   *
   * @param  bytes   the data bytes to decode
   *
   * @return  the resulting {@code LabelSet} object.
   *
   * @throws  IllegalArgumentException  if 'bytes' is null
   * @throws  TransportException        if a decoding error occurs
   */
  private LabelSet decodeArray(ByteSequence bytes)
      throws TransportException {
    if (bytes == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    try {
      // The raw bytes are first split into ASCII text lines, and labels and data are then
      // separated by parseLines.
      List<String> lines = encoder.encode(bytes.toArray());
      return parseLines(lines);

    } catch (RuntimeException re) {
      throw new TransportException("internal error", re);
    }
  }


  /**
   * Decodes the given ASCII, base64-encoded bytes and returns
   * the resultant {@code LabelSet} instance.
   *
   * @param  bytes   the data bytes to decode
   *
   * @return  the resulting {@code LabelSet} object.
   *
   * @throws  IllegalArgumentException  if 'bytes' is null
   * @throws  TransportException        if a decoding error occurs
   */
  private LabelSet decodeBytes(byte[] bytes)
      throws TransportException {
    if (bytes == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    try {
      List<String> lines = encoder.encode(bytes);
      return parseLines(lines);

    } catch (RuntimeException re) {
      throw new TransportException("internal error", re);
    }
  }


  /**
   * Decodes the given base64-encoded lines.
   *
   * @param  input   the base64-encoded lines
   *
   * @return  the byte representation of {@code 'input'}
   *
   * @throws  IoFailureException  if the data is not valid base64
   */
  private ByteString decodeLines(List<String> input)
      throws IoFailureException {
    // With no data lines the decoder is never called, and any labels are still returned with the
    // empty data.
    if (input.isEmpty()) {
      return ByteString.EMPTY2;
    }
    try {
      String[] lines = input.toArray(new String[input.size()]);
      byte[] bytes = decoder.decode(lines);
      return ByteString.wrap(bytes);

    } catch (TransportException | RuntimeException re) {
      throw new IoFailureException("invalid base64 data", re);
    }
  }


  /**
   * Parses the given lines and returns the corresponding
   * {@code LabelSet} instance. Lines starting with '#' are labels,
   * other non-empty lines are base64 data.
   *
   * @param  lines  the lines to parse
   *
   * @return  a {@code LabelSet} representation of {@code 'lines'}
   *
   * @throws  IoFailureException  if a parse or decoding error occurs
   * @throws  IllegalArgumentException    if {@code lines} is {@code null}
   */
  private LabelSet parseLines(List<String> lines)
      throws IoFailureException {
    if (lines == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    List<String> labels = new ArrayList<>();
    List<String> entries = new ArrayList<>();

    for (String line: lines) {
      // Only zero-length lines are skipped. A whitespace-only line counts as data, and a lone "#"
      // yields an empty label.
      if (line.length() == 0)
        continue;

      // Label text is trimmed, so "# name " becomes "name". Data lines are kept as they are and in
      // order.
      if (line.startsWith("#"))
        labels.add(line.substring(1).trim());
      else
        entries.add(line);
    }
    ByteString data = decodeLines(entries);
    String[] labels0 = labels.toArray(new String[labels.size()]);

    return new LabelSet(data, labels0);
  }


  @Override
  public final Object decode(Object bytes)
      throws TransportException {
    // Input that is not a byte[] fails the cast with ClassCastException, while null passes the
    // cast and is rejected as an illegal argument.
    return decodeBytes((byte[]) bytes);
  }


  @Override
  public final Object read(ByteSequence bytes)
      throws TransportException {
    return decodeArray(bytes);
  }

}
