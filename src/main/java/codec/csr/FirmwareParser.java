/*
 * Decodes a label set into a frame. It reads the firmware string and type code through
 * DeviceInfoParser and decodes the string with the injected ticket parser. It then pairs the
 * ticket's identifier and version with the label set's category bytes.
 */
package codec.csr;

import app.device2.DeviceInfoParser;
import remote.Endpoint;
import app.model.Identifier;
import app.model.Ticket;
import app.model.Version;
import app.numeric.CompositeValue;
import app.numeric.UnsignedInt32;
import app.numeric.UnsignedInt8;
import app.types.Envelope;
import app.types.Frame;
import codec.bytes.ByteString;
import app.codec9.Decoder;
import error2.IoFailureException;
import error2.TransportException;
import values.LabelSet;
import values.Uint8;

public final class FirmwareParser implements Decoder {

  protected final Decoder<Ticket, String> parser;

  public FirmwareParser(Decoder<Ticket, String> parser) {
    this.parser = parser;
  }

  private Frame parse(LabelSet labels) throws TransportException {

    if (labels == null) throw new IllegalArgumentException("'null' argument");

    try {
      // Any RuntimeException from decoding becomes a TransportException, so callers see only
      // checked failures.
      return parseUnchecked(labels);
    } catch (RuntimeException e) {
      throw new TransportException("internal error", e);
    }
  }

  private Frame parseUnchecked(LabelSet labels) throws IoFailureException {

    final String[] names = labels.getNames();
    final Endpoint info = new DeviceInfoParser(names);

    final String fwString = info.getFirmware();

    if (fwString == null) {
      // A missing firmware string or type code stops decoding before the ticket parser runs.
      throw new IoFailureException("invalid IFB - CSR firmware string not found in file");
    }

    final Uint8 fwType = info.getTypeCode();

    if (fwType == null) {
      throw new IoFailureException("invalid IFB - CSR firmware type code not found in file");
    }

    final UnsignedInt8 type = new UnsignedInt8(fwType.getValue());

    final Ticket ticket;

    // Failures from the injected parser, checked or not, are reported as an invalid firmware
    // string, with the original kept as the cause.
    try {
      ticket = parser.decode(fwString);
    } catch (RuntimeException | TransportException e) {
      throw new IoFailureException("invalid IFB - failed to parse firmware string", e);
    }

    final UnsignedInt32 header = ticket.getHeader();

    new CompositeValue(header, type);

    final Identifier id = ticket.getIdentifier();
    final Version version = ticket.getVersion();

    final Envelope header2 = new Envelope(id, version);

    final ByteString body = labels.getCategory();

    return new Frame(header2, body);
  }

  @Override
  public final Object decode(Object format) throws TransportException {

    // An argument that is not a LabelSet fails this cast with ClassCastException before parse's
    // wrapping applies.
    final LabelSet labels = (LabelSet) format;
    return parse(labels);
  }
}
