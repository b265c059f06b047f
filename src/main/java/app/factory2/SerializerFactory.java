/*
 * Builds a session for a handler: it takes the transport and codec from the given provider, wraps
 * them in a SessionManager and returns a ChannelWrapper that pairs that manager with the handler.
 * Both arguments must be non-null.
 */
package app.factory2;

import channel2.SecureChannelProvider;
import context.Handler2;
import app.operation2.SessionManager;
import secure.wrap.ChannelWrapper;
import app.state2.StateHolder;
import session4.SessionFactory;

public final class SerializerFactory implements SessionFactory {
	// constructors

	public SerializerFactory() {}

	// interface

	@Override
	public final <S> StateHolder<S> createSession(SecureChannelProvider provider, Handler2<S> handler) {
		if (provider == null) throw new IllegalArgumentException("'null' argument");
		if (handler == null) throw new IllegalArgumentException("'null' argument");
		SessionManager sessionManager = new SessionManager(provider.getTransport(), provider.getCodec());
		return new ChannelWrapper<S>(handler, sessionManager);
	}
}
