package app.protocol.codec;

import app.ble.MacAddress;
import app.hex.HexUtils;

import data.model.Descriptor;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

/**
 * Addresses travel as "AA:BB:CC:DD:EE:FF" text and may be absent.
 */
public final class DescriptorCodec extends MapCodec<Descriptor>
{
	@Override
	protected final void encodeFields (final Descriptor descriptor, final Map <String, Object> map)
	{
		if (descriptor.getAddress () != null)
			map.put ("address", descriptor.getAddress ().toString ());
		map.put ("name", descriptor.getName ());
		map.put ("value", descriptor.getValue ());
		map.put ("kind", descriptor.getKind ());
		map.put ("suffix", descriptor.getSuffix ());
	}

	@Override
	protected final Descriptor mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		final String address = getOptionalString (map, "address");

		return new Descriptor (address == null ? null : new MacAddress (HexUtils.fromHexString (address, 6)),
			getRequiredString (map, "name"), getRequiredString (map, "value"),
			getRequiredNumber (map, "kind").intValue (), getRequiredString (map, "suffix"));
	}
}
