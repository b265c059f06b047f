/*
 * Turns a protocol configuration and a key of type S into a context engine.
 */
package context;

import app.settings.ProtocolConfig;
import codec.errors.CipherException;

public interface Handler2<S> {
	ContextEngine handle(ProtocolConfig channel, S secretKey) throws CipherException;
}
