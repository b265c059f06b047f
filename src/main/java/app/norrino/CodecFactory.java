/*
 * Builds the codecs for one protocol version: a two-byte counter codec, a payload codec with a CRC
 * and an optional cipher, a header-level packet codec, and a frame processor that joins header,
 * payload and protection. Each call creates new codec objects. The version, the engine factory,
 * the platform byte-order flag and the strict flag are shared between them. Each header or payload
 * codec gets a new engine from the factory.
 */
package app.norrino;

import app.checksum.ChecksumFactory;
import app.crypto3.CipherProvider;
import app.protocol2.EventListener;
import app.protocol2.FrameDecoder;
import app.protocol2.FrameEncoder;
import app.protocol2.SessionContext;
import app.protocol2.SessionListener;
import app.protocol2.BufferOps;
import app.protocol2.FrameChannel;
import protocol3.ProtocolVersion;
import crypto.CryptoEngineFactory;
import endian.ByteOrders;
import app.util.ByteOrder;

public final class CodecFactory implements SessionContext {

	protected final CryptoEngineFactory hashBuilder;
	/**
	 * True when the platform byte order is little-endian; it is passed to the engine that computes
	 * the payload CRC.
	 */
	protected final boolean littleEndian = ByteOrder.LITTLE_ENDIAN.equals(ByteOrders.BYTE_ORDER);
	protected boolean strict = true;
	protected final ProtocolVersion version;

	public CodecFactory(final ProtocolVersion version) {
		this(version, new ChecksumFactory());
	}

	private CodecFactory(
		final ProtocolVersion version,
		final CryptoEngineFactory hashBuilder
	) {
		if (version == null) throw new IllegalArgumentException("'null' argument");

		this.version = version;
		this.hashBuilder = hashBuilder;
	}

	@Override
	public final EventListener getInfo() {
		final CounterCodec info = new CounterCodec();
		info.enableStrict();
		return info;
	}

	@Override
	public final FrameEncoder openChannel(final int signatureSize2, final CipherProvider cipher) {
		return new CryptoFrameCodec(signatureSize2, hashBuilder.createEngine(littleEndian), cipher);
	}

	@Override
	public final SessionListener getHandler() {
		final HeaderCodec result = new HeaderCodec(new HeaderEncoder(version, hashBuilder.createEngine()));
		result.setStrict(strict);

		return result;
	}

	@Override
	public final FrameDecoder attachListener(final FrameEncoder payloadCodec, final BufferOps protector) {
		final FrameChannel headerCodec = new HeaderEncoder(version, hashBuilder.createEngine());
		if (payloadCodec == null) throw new IllegalArgumentException("'null' argument");
		if (protector == null) throw new IllegalArgumentException("'null' argument");

		// The header codec's version is the factory's own version, so the processor rejects
		// headers of any other version.
		return new FrameProcessor(headerCodec.getStatus(), headerCodec, payloadCodec, protector);
	}

	@Override
	public final ProtocolVersion getSessionStatus() {
		return version;
	}
}
