/*
 * Splits a raw packet into three parts and joins them back: a fixed-size header decoded by the
 * header codec, a payload whose length the header gives, and all remaining bytes as the trailing
 * part. Writing checks three things before copying the parts out: the header bytes have the header
 * codec's size, they match a fresh encoding when strict2 is on, and the payload length agrees with
 * the header.
 */
package app.norrino;

import java.util.Arrays;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.VariableCodec;
import app.protocol2.FrameChannel;
import app.protocol2.SessionListener;
import protocol3.SegmentInfo;
import protocol3.SessionPacket;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;
import error4.UnsupportedTypeException;
import error4.UnsupportedVersionException;

public final class HeaderCodec extends VariableCodec<SessionPacket> implements SessionListener {

	private boolean strict2 = true;
	private final FrameChannel headerCodec;

	/**
	 * Creates a new instance.
	 *
	 * @param headerCodec the header codec.
	 */
	public HeaderCodec(final FrameChannel headerCodec) {
		this.headerCodec = headerCodec;
	}

	private SessionPacket readHeader(final ByteBuffer2 buffer) throws TransportException {
		final int headerSize = headerCodec.size();
		// Fails early when fewer bytes remain than one header needs.
		CodecBase.ensureRemaining(buffer, headerSize);

		final ByteString first = buffer.readRange(headerSize);
		SegmentInfo info;
		try {
			// Type and version errors are rewrapped without a new message, other transport errors
			// carry the raw header bytes in their message, and runtime errors become a
			// TransportException.
			info = headerCodec.read(first);

		} catch (final UnsupportedTypeException e) {
			throw new IoFailureException(e);
		} catch (final UnsupportedVersionException e) {
			throw new IoFailureException(e);
		} catch (final TransportException e) {
			throw new IoFailureException("invalid header: " + first, e);
		} catch (final RuntimeException e) {
			throw new TransportException("internal error while decoding header", e);
		}

		ByteString second;
		if (info.getId() > 0) {
			final int limit = buffer.remaining();
			// An id beyond buffer.remaining() fails as a length mismatch instead of a short read.
			if (info.getId() > limit) {
				throw new LengthMismatchException("incomplete payload - ", info.getId(), limit);
			}
			second = buffer.readRange(info.getId());

		} else {
			second = ByteString.EMPTY2;
		}

		// Whatever follows the payload becomes the trailing part, possibly empty; it holds the
		// protection value that FrameProcessor checks.
		final ByteString third = buffer.readRange(buffer.remaining());
		return new SessionPacket(info, first, second, third);
	}

	public final void setStrict(final boolean flag) {
		this.strict2 = flag;
	}

	@Override
	protected final Object readValue(final ByteBuffer2 buffer) throws TransportException {
		return readHeader(buffer);
	}

	@Override
	protected final void writeValue(final Object object, final ByteWriter writer) throws TransportException {
		final SessionPacket frame = (SessionPacket)object;
		final SegmentInfo header = frame.getInfo();
		final int length1 = frame.getFirstLength();
		// The header part must be exactly headerCodec.size() bytes, which is 8 with HeaderEncoder.
		if (length1 != headerCodec.size()) {
			throw new IoFailureException("invalid header data size" + " - exp: " + headerCodec.size() + "; got: " + length1);
		}

		final AbstractBytes first = frame.getFirstBytes();
		// With strict2 on, re-encoding the parsed header must reproduce the stored header bytes
		// exactly.
		if (strict2) {
			final byte[] exp = headerCodec.encode(header);
			final byte[] got = first.toArray();
			if (!Arrays.equals(exp, got)) {
				throw new IoFailureException("header encoding mismatch");
			}
		}

		if (frame.getSecondLength() != header.getId()) {
			throw new IoFailureException("payload length mismatch" + " - exp: " + header.getId() + "; got: " + frame.getSecondLength());
		}

		final ByteString second = frame.getSecondBytes();
		final ByteString third = frame.getThirdBytes();
		writer.writeSequence(first);
		writer.writeSequence(second);
		writer.writeSequence(third);
	}
}
