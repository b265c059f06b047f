package app.protocol.codec;

import app.transport.model.Address;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

/**
 * Absent parts stay empty, as the builder's defaults are.
 */
public final class AddressCodec extends MapCodec<Address>
{
	@Override
	protected final void encodeFields (final Address address, final Map <String, Object> map)
	{
		map.put ("host", address.getHost ());
		map.put ("path", address.getPath ());
		map.put ("query", address.getQuery ());
		map.put ("port", address.getPort ());
	}

	@Override
	protected final Address mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		final Address.Builder builder = new Address.Builder ();
		if (map.get ("host") != null) builder.setHost (getRequiredString (map, "host"));
		if (map.get ("path") != null) builder.setPath (getRequiredString (map, "path"));
		if (map.get ("query") != null) builder.setQuery (getRequiredString (map, "query"));
		if (map.get ("port") != null) builder.setPort (getRequiredString (map, "port"));
		return builder.build ();
	}
}
