/*
 * Joins a header codec, a payload codec and a protection step into one packet codec. encode turns
 * a header and an optional payload into a SessionPacket of header bytes, payload bytes and a
 * trailing protection value computed over both. decode checks the header version and payload
 * length, decodes the payload and, unless strict is set, checks that trailing value. mapValue
 * turns a maximum frame size into a payload budget by asking each layer in turn.
 */
package app.norrino;

import app.buffer.ByteWriter;
import app.protocol2.BufferOps;
import app.protocol2.FrameChannel;
import app.protocol2.FrameDecoder;
import app.protocol2.FrameEncoder;
import protocol3.Envelope;
import protocol3.PairedPacket;
import protocol3.Payload;
import protocol3.ProtocolVersion;
import protocol3.SegmentInfo;
import protocol3.SessionPacket;
import buffer2.ArrayWriter;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import error2.CodecException;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;
import error4.UnsupportedVersionException;
import error4.WrappedException;

public final class FrameProcessor implements FrameDecoder {

	private final ProtocolVersion version;
	private final FrameChannel headerCodec;
	private final FrameEncoder payloadCodec;
	private final BufferOps protector;
	/**
	 * Nothing in this class sets it, so decode checks the trailing value on every call.
	 */
	private boolean strict = false;

	public FrameProcessor(
		final ProtocolVersion version,
		final FrameChannel headerCodec,
		final FrameEncoder payloadCodec,
		final BufferOps protector
	) {
		if (version == null) throw new IllegalArgumentException("'null' argument");
		if (payloadCodec == null) throw new IllegalArgumentException("'null' argument");
		if (protector == null) throw new IllegalArgumentException("'null' argument");

		this.version = version;
		this.headerCodec = headerCodec; // nullable!
		this.protector = protector;
		this.payloadCodec = payloadCodec;
	}

	private PairedPacket decodeSafely(final SessionPacket object) throws TransportException {
		if (object == null) throw new IllegalArgumentException("'null' argument");

		try {
			return decodeFrame(object);

		} catch (final RuntimeException e) {
			// Wraps unchecked failures from the nested codecs so that callers only handle
			// TransportException.
			throw new TransportException("internal error", e);
		}
	}

	private PairedPacket decodeFrame(final SessionPacket packet) throws TransportException {
		final SegmentInfo header = packet.getInfo();
		if (header == null) {
			throw new LengthMismatchException("missing header");
		}

		// The version is checked before the payload, so a packet from another version never
		// reaches the payload codec.
		if (!version.equals(header.getVersion())) {
			throw new UnsupportedVersionException(version, header.getVersion());
		}
		final AbstractBytes data = packet.getSecondBytes();

		final int count2 = (data == null) ? 0 : data.length();
		final int count1 = header.getId();
		// The header's id field carries the payload byte count, so a packet without a payload must
		// announce 0.
		if (count1 != count2) {
			throw new IoFailureException("payload data length mismatch - header:" + count1 + "; got: " + count2);
		}

		Payload payload = null;
		if (data != null) {
			try {
				payload = payloadCodec.read(data);

			} catch (final TransportException e) {
				throw new WrappedException(e);
			}
		}

		if (!strict) {
			// verify the trailing hash over header and payload bytes
			final ByteString first = packet.getFirstBytes();
			final ByteString third = packet.getThirdBytes();
			if ((third == null) || (first == null)) {
				throw new CodecException("unable to verify hash");
			}

			// The protected bytes are the header bytes followed by the payload bytes, the same
			// order that encodeFrame feeds to protector.read.
			final ByteWriter writer = new ArrayWriter();
			writer.writeSequence(first);
			if (data != null) {
				writer.writeSequence(data);
			}

			final ByteString expected = writer.getSink();
			// With ProtectionCodec, write recomputes the value over expected and throws a
			// ValidationException when it differs from third.
			protector.write(expected, third);
		}

		return new PairedPacket(header.getFrame(), payload);
	}

	private SessionPacket encodeFrame(final PairedPacket pair) throws TransportException {
		final Envelope frame = pair.getHeader();
		if (frame == null) {
			throw new IoFailureException("missing header");
		}

		final Payload envelope = pair.getPayload();
		ByteString data = null;
		if (envelope != null) {
			try {
				final byte[] bytes = payloadCodec.encode(envelope);
				data = ByteString.wrap(bytes);

			} catch (final TransportException e) {
				throw new IoFailureException("invalid payload", e);
			}
		}

		final int length = (data == null) ? 0 : data.length();
		final ByteWriter writer = new ArrayWriter();

		// The header records the encoded payload length, or 0 when there is no payload, so decode
		// can check it.
		final SegmentInfo info = new SegmentInfo(frame, version, length);
		ByteString first;
		try {
			first = ByteString.wrap(headerCodec.encode(info));

		} catch (final TransportException e) {
			throw new IoFailureException("invalid header: " + frame, e);
		}

		writer.writeSequence(first);
		if (data != null) {
			writer.writeSequence(data);
		}

		// The protection value is computed over the header bytes followed by the payload bytes,
		// and stored as the third part.
		final ByteString third = protector.read(writer.getSink());
		if (third == null) {
			throw new TransportException("internal error: unexpected hash");
		}

		return new SessionPacket(info, first, data, third);
	}

	private SessionPacket encodeSafely(final PairedPacket object) throws TransportException {
		if (object == null) throw new IllegalArgumentException("'null' argument");

		try {
			return encodeFrame(object);

		} catch (final RuntimeException e) {
			throw new TransportException("internal error", e);
		}
	}

	@Override
	public final SessionPacket encode(final PairedPacket object) throws TransportException {
		return encodeSafely(object);
	}

	@Override
	public final int mapValue(final int maxFrameSize) {
		if (maxFrameSize <= 0) throw new IllegalArgumentException("argument out of range (>0)");

		final int headerSize = headerCodec.size();
		final int remains = maxFrameSize - headerSize;
		if (remains < 0) {
			throw new IllegalArgumentException("min frame data size underrun - exp(min): " + headerSize + "; got: " + maxFrameSize);
		}

		// The payload length travels in an unsigned 16-bit header field, so the budget is capped
		// at 65535 bytes.
		final int maxPayloadSize = (remains > 65535) ? 65535 : remains;
		// Example with an 8-byte header: 200 leaves 192, then the protector and the payload codec
		// each subtract their overhead, and a negative result at either step rejects the frame
		// size.
		final int maxRawSize = protector.getSize(maxPayloadSize);
		if (maxRawSize < 0) {
			throw new IllegalArgumentException("min frame data size underrun: " + maxFrameSize);
		}

		final int result = payloadCodec.mapIndex(maxRawSize);
		if (result < 0) {
			throw new IllegalArgumentException("min frame data size underrun: " + maxFrameSize);
		}

		return result;
	}

	@Override
	public final PairedPacket decode(final SessionPacket object) throws TransportException {
		return decodeSafely(object);
	}
}
