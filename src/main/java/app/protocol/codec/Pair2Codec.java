package app.protocol.codec;

import app.transport.model.Offset;
import app.transport.model.Pair2;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

public final class Pair2Codec extends MapCodec<Pair2>
{
	@Override
	protected final void encodeFields (final Pair2 pair, final Map <String, Object> map)
	{
		map.put ("first", pair.getFirst ().getOffset ());
		map.put ("second", pair.getSecond ());
		map.put ("third", pair.getThird ().getOffset ());
	}

	@Override
	protected final Pair2 mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		return new Pair2 (new Offset (getRequiredNumber (map, "first").longValue ()), getRequiredString (map, "second"),
			new Offset (getRequiredNumber (map, "third").longValue ()));
	}
}
