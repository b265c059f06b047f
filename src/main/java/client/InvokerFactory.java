package client;

import app.soldatix.SoldaTixSession;
import session2.Session;
import session2.SessionFactory;

/**
 * Each call gives a new invoker over the channel; invokers hold no state of their own.
 */
public final class InvokerFactory implements SessionFactory {

	@Override
	public final Session open(final SoldaTixSession channelContext) {
		if (channelContext == null) throw new IllegalArgumentException("'null' argument");

		return new Invoker(channelContext);
	}
}
