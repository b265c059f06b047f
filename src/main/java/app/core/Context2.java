package app.core;

import app.service.CodecProvider;
import app.service.ProtocolContext;
import app.service.ServiceRegistry;
import app.service.TimeoutPolicy;
import app.spec.DescriptorRegistry;
import descriptor.DescriptorProvider;
import descriptor.Length;

/**
 * Protocol context of one secure session: command bindings, message and data codecs, timeouts
 * and the session's protocol configuration.
 */
public final class Context2 implements ProtocolContext {

	private final ServiceProvider provider;
	private final DescriptorRegistry registry;
	private final TimeoutPolicy timeouts;
	private final Object source;

	public Context2(final ServiceProvider provider, final DescriptorRegistry registry, final TimeoutPolicy timeouts, final Object source) {
		if (provider == null)
			throw new IllegalArgumentException("'null' argument");
		if (registry == null)
			throw new IllegalArgumentException("'null' argument");
		if (timeouts == null)
			throw new IllegalArgumentException("'null' argument");
		if (source == null)
			throw new IllegalArgumentException("'null' argument");

		this.provider = provider;
		this.registry = registry;
		this.timeouts = timeouts;
		this.source = source;
	}

	@Override
	public final DescriptorProvider getPriority() {
		return this.registry;
	}

	@Override
	public final Object getPayload() {
		return this.source;
	}

	@Override
	public final CodecProvider getOptions() {
		return this.provider;
	}

	@Override
	public final int getTimeout(final Length length) {
		return this.timeouts.getTimeout(length);
	}

	@Override
	public final ServiceRegistry getLimits() {
		return this.provider;
	}
}
