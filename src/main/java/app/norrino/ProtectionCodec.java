/*
 * Computes and checks the trailing protection value of a packet with a block cipher. read pads the
 * input up to a whole block with bytes from the padder, then returns the padding followed by the
 * cipher output. write recomputes that value and compares it with a received signature, splitting
 * off any leading padding first. getSize tells how many bytes remain for data once the key-sized
 * value is taken from a budget.
 */
package app.norrino;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.protocol2.BufferOps;
import app.transform.IndexMapper;
import app.crypto3.BlockCipher;
import buffer2.ArrayReader;
import buffer2.ArrayWriter;
import codec.bytes.ByteString;
import error2.TransportException;
import error2.ValidationException;
import app.util.ArrayEquality;

public final class ProtectionCodec implements BufferOps {

	private static void checkSignature(final ByteString exp, final ByteString got) throws ValidationException {
		if (!ArrayEquality.arrayElementsEqual(exp, got)) {
			throw new ValidationException("expected: " + exp + ", got: " + got);
		}
	}

	private final BlockCipher cipher;
	private final int blockSize;
	private final IndexMapper padder;

	public ProtectionCodec(
		final int blockSize,
		final BlockCipher cipher,
		final IndexMapper macCodec
	) {
		if (cipher == null) throw new IllegalArgumentException("'null' argument");
		if (blockSize < 0) {
			throw new IllegalArgumentException("argument out of range (>=0)");
		}

		this.blockSize = blockSize;
		this.cipher = cipher;
		this.padder = macCodec;
	}

	@Override
	public final int getSize(final int rawSize) {
		if (rawSize <= 0) throw new IllegalArgumentException("argument out of range (>0)");

		final int keySize = cipher.getKeySize();
		final int signedSize = rawSize - keySize;

		// Example: rawSize 100, key size 16 and blockSize 8 give 84, rounded down to 80.
		return signedSize - signedSize % blockSize;
	}

	@Override
	public final ByteString read(final ByteString data) throws TransportException {
		if (data == null) throw new IllegalArgumentException("'null' argument");

		// number of bytes missing up to the next block boundary
		final int length = data.length();
		// Example: length 13 with blockSize 8 gives remains 3, while length 16 gives 8, which is
		// turned into 0 so aligned input gets no padding.
		int remains = blockSize - length % blockSize;
		if (remains == blockSize) {
			remains = 0;
		}

		if (remains == 0) {
			return ByteString.wrap(cipher.decryptOne(data));
		}

		final ByteString pad = padder.map(remains);
		final byte[] bytes = cipher.decryptAll(new ByteString[] { data, pad });

		final ByteWriter writer = new ArrayWriter();
		writer.writeSequence(pad);
		writer.writeBytes(bytes);

		return writer.getSink();
	}

	@Override
	public final void write(final ByteString data, final ByteString signature) throws TransportException {
		if (data == null) throw new IllegalArgumentException("'null' argument");
		if (signature == null) throw new IllegalArgumentException("'null' argument");

		final int keySize = cipher.getKeySize();
		if (signature.length() < keySize) {
			throw new ValidationException("invalid size" + " - exp: " + keySize + "; got: " + signature.length());
		}

		// A signature of exactly keySize bytes is compared with the whole output of read for the
		// data.
		if (signature.length() == keySize) {
			try {
				ProtectionCodec.checkSignature(read(data), signature);

			} catch (final TransportException e) {
				throw new TransportException("signature calculation failed", e);
			}

		} else {
			// the signature carries the padding in front of the expected value
			final int payloadSize = signature.length() - keySize;
			// Example: a 19-byte signature with key size 16 splits into 3 padding bytes and a
			// 16-byte expected value, and the data and that padding go to the cipher together.
			final ByteBuffer2 buffer = new ArrayReader(signature);
			final ByteString payload = buffer.readRange(payloadSize);
			final ByteString exp = buffer.readRange(keySize);

			final ByteString[] input = { data, payload };
			try {
				ProtectionCodec.checkSignature(ByteString.wrap(cipher.decryptAll(input)), exp);

			} catch (final TransportException e) {
				throw new TransportException("signature calculation failed", e);
			}
		}
	}
}
