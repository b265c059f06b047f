/*
 * Supplies a scheduler, an encoder context for each value, and a decoder provider for each context
 * factory.
 */
package registry;

import app.format.spi.ContextFactory;
import app.format.spi.Provider;
import app.scheduler.Scheduler;
import app.service.ProtocolContext;

public interface CodecRegistry {
	Scheduler getParser();
	ProtocolContext createEncoder(Object value);
	Provider getDecoder(ContextFactory type);
}
