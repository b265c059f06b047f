/*
 * Reads and writes the fixed header of one protocol version in platform byte order. Decoding
 * verifies the trailing hash, the reserved bit, the version and the type code before building a
 * SegmentInfo. Encoding writes the same fields and appends a hash computed over them.
 */
package app.norrino;

import java.util.Arrays;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.protocol2.FrameChannel;
import protocol3.Envelope;
import protocol3.MessageType;
import protocol3.ProtocolVersion;
import protocol3.SegmentInfo;
import protocol3.SequenceNumber;
import protocol3.TransactionId;
import crypto.CryptoEngine;
import endian.ByteOrders;
import error2.IoFailureException;
import error2.TransportException;
import error2.ValidationException;
import error4.UnsupportedTypeException;
import error4.UnsupportedVersionException;
import app.hex.HexUtils;
import app.util.ByteOrder;
import app.util.Preconditions;

/**
 * Segment header codec. The flags hold the version in bits 0 to 2, the response bit in bit 3, a
 * reserved bit 4 and the type in bits 5 to 7, followed by three 16-bit values and a one-byte hash.
 */
public final class HeaderEncoder extends FixedSizeCodec<SegmentInfo> implements FrameChannel {

	protected static final ByteOrder byteOrder = ByteOrders.BYTE_ORDER;

	/**
	 * Nothing in this class sets it, so parseHeader verifies the hash on every decode.
	 */
	private boolean hashChecked = false;

	protected final CryptoEngine hashBuilder;
	protected final ProtocolVersion version;

	public HeaderEncoder(
		final ProtocolVersion version,
		final CryptoEngine hashBuilder
	) {
		// 1 flags byte + 3 two-byte fields + 1 hash byte = 8.
		super(8);

		if (version == null) throw new IllegalArgumentException("'null' argument");
		if (hashBuilder == null) throw new IllegalArgumentException("'null' argument");

		this.version = version;
		// The hash engine must produce exactly one byte, the size of the trailing hash slot.
		if (hashBuilder.getBlockSize() != 1) {
			throw new IllegalArgumentException("invalid hash builder");
		}

		this.hashBuilder = hashBuilder;
	}

	private SegmentInfo parseHeader(final ByteBuffer2 buffer) throws ValidationException, IoFailureException, UnsupportedTypeException, UnsupportedVersionException {
		final int vtf = buffer.readUnsignedByte();
		final ByteOrder order = HeaderEncoder.byteOrder;
		// segmentSize feeds the SequenceNumber and trailingSize the payload length given to
		// SegmentInfo, matching the write order in encodeInto.
		final int segmentSize = buffer.readUnsignedShort(order);
		final int trailingSize = buffer.readUnsignedShort(order);
		final int transactionId = buffer.readUnsignedShort(order);

		if (!hashChecked) {
			// re-read everything up to here and compare it with the trailing hash byte
			int size = buffer.position();
			// After the four reads size is 7, so the seven field bytes are read again and the byte
			// after them is the stored hash.
			buffer.reset();
			final byte[] bytes = buffer.readBytes(size);
			final byte[] expected = buffer.readBytes(1);
			final byte[] recomputed = hashBuilder.decrypt(bytes);
			if (!Arrays.equals(expected, recomputed)) {
				throw new ValidationException("expected: " + HexUtils.toHexString(recomputed) + ", got: " + HexUtils.toHexString(expected));
			}
		}

		// 0x10 is bit 4; a header with it set is rejected.
		if ((vtf & 0x10) != 0) {
			throw new IoFailureException("flags RFU bit set!");
		}

		final ProtocolVersion headerVersion = new ProtocolVersion(vtf & 0x07);
		// Only headers of this codec's exact version are accepted.
		if (headerVersion.compareTo(version) != 0) {
			throw new UnsupportedVersionException(version, headerVersion);
		}

		Preconditions.checkRange(3, 0, 31);
		// Bit 3 marks a response, and bits 5 to 7 hold the message type code.
		final boolean response = (vtf & 0x08) != 0;
		// Example: flags 0xA2 (162) gives version 2, no response bit, and type (162 >> 5) & 7 = 5.
		final byte rawType = (byte)((vtf >> 5) & 0x07); // 3 bits
		final MessageType type;
		try {
			type = MessageType.fromCode(rawType);

		} catch (final IllegalArgumentException ignore) {
			// An unknown code is reported as an UnsupportedTypeException carrying the raw value.
			throw new UnsupportedTypeException(rawType);
		}

		try {
			return new SegmentInfo(
				new Envelope(
					response,
					type,
					new SequenceNumber(segmentSize),
					new TransactionId(transactionId)
				),
				headerVersion,
				trailingSize
			);

		} catch (final IllegalArgumentException e) {
			// Value objects that reject a field are reported as I/O failures carrying their
			// message.
			throw new IoFailureException("invalid value: " + e.getMessage(), e);
		}
	}

	@Override
	protected final void encodeInto(final Object object, final ByteWriter writer) throws TransportException {
		final SegmentInfo info = (SegmentInfo)object;
		// Encoding a header of any other version fails, the same rule that parsing applies.
		if (!version.equals(info.getVersion())) {
			throw new IoFailureException("unsupported header version: " + info);
		}

		// Version 1, response and type 2 give 1 | 8 | 64 = 73.
		int sizes = (info.getVersion().getValue() & 0x07);
		if (info.isResponse()) {
			Preconditions.checkRange(3, 0, 31);
			sizes |= (1 << 3);
		}

		final MessageType type = info.getMessageType();
		if (type == null) {
			throw new IoFailureException("no frame type set");
		}

		sizes |= ((type.getCode() & 0x07) << 5);
		writer.writeUnsignedByte(sizes & 0xff);
		final ByteOrder order = HeaderEncoder.byteOrder;
		writer.writeUnsignedShort(info.getSequence().getValue(), order);
		writer.writeUnsignedShort(info.getId(), order);
		writer.writeUnsignedShort(info.getTransaction().getValue(), order);
		// The hash covers only the seven bytes written so far, which is why it is computed before
		// it is appended.
		final byte[] crc = hashBuilder.decrypt(writer.toBytes());
		if ((crc == null) || (crc.length != 1)) {
			throw new TransportException("internal error: unexpected hash");
		}

		writer.writeBytes(crc);
	}

	@Override
	public final ProtocolVersion getStatus() {
		return version;
	}

	@Override
	protected final Object decodeFrom(final ByteBuffer2 buffer) throws ValidationException, IoFailureException, UnsupportedTypeException, UnsupportedVersionException {
		return parseHeader(buffer);
	}
}
