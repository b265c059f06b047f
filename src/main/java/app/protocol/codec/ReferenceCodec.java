package app.protocol.codec;

import app.ble.MacAddress;
import app.hex.HexUtils;

import data.model.Reference;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

/**
 * Addresses travel as "AA:BB:CC:DD:EE:FF" text and may be absent.
 */
public final class ReferenceCodec extends MapCodec<Reference>
{
	@Override
	protected final void encodeFields (final Reference reference, final Map <String, Object> map)
	{
		map.put ("name", reference.getName ());
		if (reference.getAddress () != null)
			map.put ("address", reference.getAddress ().toString ());
		map.put ("enabled", reference.isEnabled ());
	}

	@Override
	protected final Reference mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		final String address = getOptionalString (map, "address");

		return new Reference (getRequiredString (map, "name"),
			address == null ? null : new MacAddress (HexUtils.fromHexString (address, 6)),
			getRequiredBoolean (map, "enabled"));
	}
}
