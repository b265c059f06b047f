/*
 * Turns a Payload into a byte frame and back. The frame holds a two-byte CRC, a two-byte data
 * length, the salt, then the data and the nonce, and the whole frame passes through the cipher
 * when one is set. The CRC, length and salt fill exactly one block of blockSize2 bytes, and data
 * plus nonce must fill whole blocks. encode builds the frame in computeMac; decode and read parse
 * it in decodeFrame.
 */
package app.norrino;

import java.util.Arrays;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.StrictBaseCodec;
import app.crypto3.CipherProvider;
import app.protocol2.FrameEncoder;
import protocol3.Payload;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;
import crypto.CryptoEngine;
import endian.ByteOrders;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;
import error2.ValidationException;
import app.hex.HexUtils;
import app.util.ByteOrder;
import app.util.Preconditions;

public final class CryptoFrameCodec extends StrictBaseCodec implements FrameEncoder {

	private static final ByteOrder byteOrder = ByteOrders.BYTE_ORDER;

	private boolean crcChecked = false;
	private final CryptoEngine crcBuilder;
	private final CipherProvider cipher;
	private final int blockSize2;	

	public CryptoFrameCodec(
		final int blockSize2,
		final CryptoEngine crcBuilder,
		final CipherProvider cipher
	) {
		// The block size must lie between 4 and 64, so that the CRC and length (4 bytes) fit in
		// the first block with blockSize2 - 4 bytes left for salt.
		Preconditions.checkRange(blockSize2, 4, 64);

		if (crcBuilder == null) throw new IllegalArgumentException("'null' argument");
		// The CRC engine must yield exactly two bytes, the width that decodeFrame reads back and
		// compares.
		if (crcBuilder.getBlockSize() != 2) {
			throw new IllegalArgumentException("invalid CRC builder");
		}

		this.crcBuilder = crcBuilder;
		this.cipher = cipher;
		this.blockSize2 = blockSize2;
	}

	private byte[] computeMac(final Payload data) throws TransportException {
		if (data == null) throw new IllegalArgumentException("'null' argument");

		try {
			final ByteWriter writer = newEncoder();
			final int dataLength = data.getDataLength();
			final int saltLength = data.getSaltLength();
			final int nonceLength = data.getNonceLength();

			// Example: with blockSize2 8 the salt must be 4 bytes, and data plus nonce of 12 bytes
			// fails the next check while 16 passes.
			if ((saltLength + 4) != blockSize2) {
				throw new IoFailureException("SDL mismatch");
			}

			if (((dataLength + nonceLength) % blockSize2) != 0) {
				throw new IoFailureException("PDL mismatch");
			}

			final ByteString salt = data.getSalt();

			writer.writeUnsignedShort(dataLength, CryptoFrameCodec.byteOrder);
			writer.writeSequence(salt);

			// the CRC over length and salt goes in front of them
			byte[] bytes = writer.toBytes();
			final byte[] crc = crcBuilder.decrypt(bytes);
			// The reset lets the writer be refilled in frame order, starting with the CRC, while
			// bytes still holds the length and salt.
			writer.reset();

			writer.writeBytes(crc);
			writer.writeBytes(bytes);

			final ByteString payload = data.getData();
			final ByteString nonce = data.getNonce();

			writer.writeSequence(payload);
			writer.writeSequence(nonce);

			bytes = writer.toBytes();

			// Without a cipher the plain frame is returned; with one, the cipher output is the
			// frame.
			return (cipher == null) ? bytes : encryptPayload(ByteString.wrap(bytes));

		} catch (final RuntimeException e) {
			throw new TransportException("internal error", e);
		}
	}

	private Payload decodeFrame(final ByteSequence container) throws TransportException {
		if (container == null) throw new IllegalArgumentException("'null' argument");

		final int rawSize = container.length();
		// A frame shorter than one block cannot hold the CRC, length and salt.
		if (rawSize < blockSize2) {
			throw new LengthMismatchException(container.length(), blockSize2);
		}

		// In strict mode the raw size must be a multiple of the block size; with a cipher, this
		// applies to the enciphered bytes.
		if (strict && ((rawSize % blockSize2) != 0)) {
			throw new IoFailureException("block size mismatch");
		}

		try {
			final ByteBuffer2 buffer = (cipher != null) 
					? wrapBytes(decryptPayload(container))
					: wrapStream(container);

			if (crcChecked) {
				buffer.skip(2);
			} else {
				final byte[] got = buffer.readBytes(2);
				// The CRC covers the rest of the first block (length plus salt), so dataSize is
				// blockSize2 - 2.
				final int dataSize = blockSize2 - 2;
				final byte[] data = buffer.readBytes(dataSize);

				final byte[] exp = crcBuilder.decrypt(data);
				if (!Arrays.equals(exp, got)) {
					throw new ValidationException("expected: " + HexUtils.toHexString(exp) + ", got: " + HexUtils.toHexString(got));
				}

				// Rewinding by dataSize moves back to just after the CRC, so the length and salt
				// are read again below.
				buffer.rewind(dataSize);
			}

			final int dataLength = buffer.readUnsignedShort(CryptoFrameCodec.byteOrder);
			final int saltLength = blockSize2 - 4;
			final ByteString salt = (saltLength > 0)
				? buffer.readRange(saltLength)
				: ByteString.EMPTY2;

			int padLength = 0;
			// Padding rounds the data up to a whole block: data 5 with blockSize2 8 gives
			// padLength 3 and fromFrame 8, while data 0 or 16 gives no padding.
			if ((dataLength > 0) && ((dataLength % blockSize2) != 0)) {
				padLength = blockSize2 - (dataLength % blockSize2);
			}

			final int fromFrame = padLength + dataLength;
			CodecBase.ensureRemaining(buffer, fromFrame);
			// Strict mode demands exactly data plus padding after the first block; otherwise extra
			// bytes are allowed as long as the total stays block-aligned.
			if (strict && (buffer.remaining() != fromFrame)) {
				throw new IoFailureException("ovefull buffer - exp: " + fromFrame + "; got: " + buffer.remaining());
			}

			if ((buffer.remaining() % blockSize2) != 0) {
				throw new IoFailureException("block size mismatch");
			}

			final ByteString payload = (dataLength > 0) ? buffer.readRange(dataLength) : ByteString.EMPTY2;
			// Everything after the data, padding included, is returned as the nonce.
			final int nonceLength = buffer.remaining();
			final ByteString nonce = (nonceLength > 0) ? buffer.readRange(nonceLength) : ByteString.EMPTY2;

			return new Payload(payload, salt, nonce);

		} catch (final RuntimeException e) {
			throw new TransportException("internal error", e);
		}
	}

	private byte[] decryptPayload(final ByteSequence data) throws TransportException {
		try {
			return cipher.read(data);

		} catch (final TransportException e) {
			throw new TransportException("decrypt failed", e);
		}
	}

	private byte[] encryptPayload(final ByteSequence data) throws TransportException {
		try {
			return cipher.encrypt(data);

		} catch (final TransportException e) {
			throw new TransportException("encrypt failed", e);
		}
	}

	@Override
	public final byte[] encode(final Payload object) throws TransportException {
		return computeMac(object);
	}

	@Override
	public final int mapIndex(final int maxPayloadDataSize) {
		if (maxPayloadDataSize <= 0) throw new IllegalArgumentException("argument out of range (>0)");

		// Subtracts the first block of CRC, length and salt: 100 bytes with blockSize2 8 leave 92
		// for data and nonce.
		final int maxRawSize = maxPayloadDataSize - blockSize2;
		if (maxRawSize < 0) {
			throw new IllegalArgumentException("invalid 'maxPayloadDataSize' -> 'maxRawSize': " + maxRawSize);
		}

		return maxRawSize;
	}

	@Override
	public final Payload decode(final byte[] object) throws TransportException {
		final byte[] data = object;
		if (data == null) throw new IllegalArgumentException("'null' argument");

		return decodeFrame(ByteString.wrap(data));
	}

	@Override
	public final Payload read(final ByteSequence data) throws TransportException {
		return decodeFrame(data);
	}
}
