/*
 * Supplies the registry's three factory methods: a TlvParser as the parser, a Context2 built
 * around the given source as the encoder, and a ClientFactory wrapping the given factory as the
 * decoder.
 */
package app.protocol.factory;

import app.core.Context2;
import app.core.ServiceProvider;
import app.format.spi.ContextFactory;
import app.format.spi.Provider;
import app.service.ProtocolContext;
import app.service.TimeoutPolicy;
import app.spec.DescriptorRegistry;
import app.scheduler.Scheduler;
import registry.CodecRegistry;
import retry.ClientFactory;
import tlv.TlvParser;

public final class DefaultProtocolFactory implements CodecRegistry
{
	/* (non-Javadoc)
	 * @see registry.CodecRegistry#getParser()
	 */
	@Override
	public final Scheduler getParser ()
	{
		// A new parser is created on every call.
		return new TlvParser ();
	}

	/* (non-Javadoc)
	 * @see registry.CodecRegistry#createEncoder(java.lang.Object)
	 */
	@Override
	public final ProtocolContext createEncoder (final Object source)
	{
		// Each call builds its own provider, registry and timeout policy, so no state is shared
		// between the returned contexts.
		final ServiceProvider provider = new ServiceProvider ();
		final DescriptorRegistry registry = new DescriptorRegistry ();
		final TimeoutPolicy container = new TimeoutPolicy ();

		return new Context2 (provider, registry, container, source);
	}

	/* (non-Javadoc)
	 * @see registry.CodecRegistry#getDecoder(app.format.spi.ContextFactory)
	 */
	@Override
	public final Provider getDecoder (final ContextFactory factory)
	{
		return new ClientFactory (factory);
	}
}
