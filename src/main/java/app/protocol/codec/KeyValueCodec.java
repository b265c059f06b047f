package app.protocol.codec;

import app.transport.model.KeyValue;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

public final class KeyValueCodec extends MapCodec<KeyValue>
{
	@Override
	protected final void encodeFields (final KeyValue pair, final Map <String, Object> map)
	{
		map.put ("key", pair.getKey ());
		map.put ("value", pair.getValue ());
	}

	@Override
	protected final KeyValue mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		return new KeyValue (getOptionalString (map, "key"), getOptionalString (map, "value"));
	}
}
