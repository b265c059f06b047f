package app.protocol.codec;

import app.ble.MacAddress;
import app.hex.HexUtils;

import data.model.Locator;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

/**
 * Addresses travel as "AA:BB:CC:DD:EE:FF" text and may be absent.
 */
public final class LocatorCodec extends MapCodec<Locator>
{
	@Override
	protected final void encodeFields (final Locator locator, final Map <String, Object> map)
	{
		if (locator.getAddress () != null)
			map.put ("address", locator.getAddress ().toString ());
		map.put ("name", locator.getName ());
		map.put ("port", locator.getPort ());
	}

	@Override
	protected final Locator mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		final String address = getOptionalString (map, "address");

		return new Locator (address == null ? null : new MacAddress (HexUtils.fromHexString (address, 6)),
			getRequiredString (map, "name"), getRequiredNumber (map, "port").intValue ());
	}
}
