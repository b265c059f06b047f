package app.api;

import app.codec.base.MapCodec;
import app.codec9.Codec;
import app.result.Operation;

/**
 * One remote method of the gateway: its name and the codecs of its parameters and its result.
 */
final class RemoteMethod<I, O> implements Operation<I, O> {

	private final String name;

	private final MapCodec<I> encoder;

	private final Codec<O, Object> decoder;

	private final boolean required;

	RemoteMethod(final String name, final MapCodec<I> encoder, final Codec<O, Object> decoder, final boolean required) {
		if (name == null) throw new IllegalArgumentException("'null' argument");
		if (encoder == null) throw new IllegalArgumentException("'null' argument");
		if (decoder == null) throw new IllegalArgumentException("'null' argument");

		this.name = name;
		this.encoder = encoder;
		this.decoder = decoder;
		this.required = required;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final Codec<O, Object> getDecoder() {
		return decoder;
	}

	/**
	 * Every gateway method runs inside the secure session.
	 */
	@Override
	public final boolean isSecure() {
		return true;
	}

	/**
	 * Whether the answer must carry a result; methods without a result payload take any answer.
	 */
	@Override
	public final boolean isRequired() {
		return required;
	}

	@Override
	public final MapCodec<I> getEncoder() {
		return encoder;
	}
}
