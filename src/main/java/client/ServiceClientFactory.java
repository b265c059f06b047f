package client;

import app.soldatix.SoldaTixSession;
import session2.CardFactory;
import session2.SessionFactory;
import session2.SmartCard;

/**
 * Binds the gateway's command set to a channel through a session from the given factory.
 */
public final class ServiceClientFactory implements CardFactory {

	private final SessionFactory sessions;

	public ServiceClientFactory(final SessionFactory sessions) {
		if (sessions == null) throw new IllegalArgumentException("'null' argument");

		this.sessions = sessions;
	}

	@Override
	public final SmartCard create(final SoldaTixSession channelContext) {
		if (channelContext == null) throw new IllegalArgumentException("'null' argument");

		return new ServiceClient(sessions.open(channelContext));
	}
}
