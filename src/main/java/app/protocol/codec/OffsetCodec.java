package app.protocol.codec;

import app.transport.model.Offset;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

public final class OffsetCodec extends MapCodec<Offset>
{
	@Override
	protected final void encodeFields (final Offset offset, final Map <String, Object> map)
	{
		map.put ("offset", offset.getOffset ());
	}

	@Override
	protected final Offset mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		return new Offset (getRequiredNumber (map, "offset").longValue ());
	}
}
