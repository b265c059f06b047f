/*
 * Creates a new Session around the given bytes on each create call, reading the injected Clock
 * first; a null Clock is rejected at construction.
 */
package protocol.session;

import app.zones.ZoneFactory;
import app.zones.ZoneObserver;
import codec.bytes.ByteString;
import timing.Clock;

public final class SessionFactory implements ZoneFactory
{
	protected final Clock clock;

	public SessionFactory( final Clock clock )
	{
		if( clock == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}

		this.clock = clock;
	}

	@Override
	public ZoneObserver create( final ByteString data )
	{
		clock.now();
		//noinspection UnnecessaryLocalVariable
		final Session session = new Session( data );

		return session;
	}
}
