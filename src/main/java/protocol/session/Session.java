/*
 * ValueHolder of a ByteString that also implements ZoneObserver, adding no behaviour of its own.
 */
package protocol.session;

import app.holder.ValueHolder;
import app.zones.ZoneObserver;
import codec.bytes.ByteString;

public final class Session extends ValueHolder<ByteString> implements ZoneObserver
{
	public Session( final ByteString data )
	{
		super( data );
	}
}
