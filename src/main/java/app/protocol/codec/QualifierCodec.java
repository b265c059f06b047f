package app.protocol.codec;

import data.model.Locator;
import data.model.Qualifier;

import encoding.MapCodec;

import error2.IoFailureException;
import error2.TransportException;

import java.util.Map;

/**
 * A state without a reference (no network joined) is sent without the "reference" member.
 */
public final class QualifierCodec extends MapCodec<Qualifier>
{
	private final LocatorCodec locators = new LocatorCodec ();

	@Override
	protected final void encodeFields (final Qualifier qualifier, final Map <String, Object> map) throws TransportException
	{
		map.put ("name", qualifier.getName ());
		map.put ("index", qualifier.getIndex ());
		if (qualifier.hasReference ())
			map.put ("reference", locators.encode (qualifier.getReference ()));
	}

	@Override
	protected final Qualifier mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		return new Qualifier (getRequiredString (map, "name"), getRequiredNumber (map, "index").intValue (),
			(Locator) getObject (map, "reference", locators));
	}
}
