package connection3;

import app.connection.ManagedConnection;
import app.exception2.TimeoutException2;
import app.settings.ProtocolConfig;
import app.soldatix.SoldaTixSession;
import codec.errors.CipherException;
import context.ContextEngine;
import handler2.Handler2;
import sessions.SecureSessionProvider;

/**
 * Opens SoldaTix sessions: the handler builds the link from the context's protocol config, and
 * the session provider runs the secure session and the JSON-RPC port over that link.
 */
public final class ConnectionFactory<S> implements Handler2<S> {

	private final context.Handler2<S> handler;

	private final SecureSessionProvider provider;

	public ConnectionFactory(final context.Handler2<S> handler, final SecureSessionProvider provider) {
		if (handler == null) throw new IllegalArgumentException("'null' argument");
		if (provider == null) throw new IllegalArgumentException("'null' argument");

		this.handler = handler;
		this.provider = provider;
	}

	@Override
	public final SoldaTixSession create(final session3.Connection context, final S settings) throws TimeoutException2 {
		if (context == null) throw new IllegalArgumentException("'null' argument");
		if (settings == null) throw new IllegalArgumentException("'null' argument");

		final Object payload = context.getValue();
		if (!(payload instanceof ProtocolConfig)) throw new IllegalArgumentException("invalid lower level context");

		final ContextEngine link;
		try {
			link = handler.handle((ProtocolConfig) payload, settings);
		} catch (CipherException | RuntimeException e) {
			throw new TimeoutException2("failed to init CSL connection", e);
		}
		return new ManagedConnection(context, link, provider);
	}
}
