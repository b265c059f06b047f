package app.protocol.codec;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

/**
 * A gateway call that names one item (an interface, an entry) sends it as its only parameter.
 */
public final class NameCodec extends MapCodec<String>
{
	@Override
	protected final void encodeFields (final String name, final Map <String, Object> map)
	{
		map.put ("name", name);
	}

	@Override
	protected final String mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		return getRequiredString (map, "name");
	}
}
