package app.protocol.codec;

import data.model.Attribute;
import data.model.Token;

import encoding.MapCodec;

import error2.IoFailureException;
import error2.TransportException;

import java.util.Map;

/**
 * An attribute without a value is sent without the "value" member.
 */
public final class AttributeCodec extends MapCodec<Attribute>
{
	private final TokenCodec tokens = new TokenCodec ();

	@Override
	protected final void encodeFields (final Attribute attribute, final Map <String, Object> map) throws TransportException
	{
		map.put ("name", attribute.getName ());
		if (attribute.hasValue ())
			map.put ("value", tokens.encode (attribute.getValue ()));
	}

	@Override
	protected final Attribute mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		return new Attribute.AttributeBuilder ()
			.setName (getRequiredString (map, "name"))
			.setValue ((Token) getObject (map, "value", tokens))
			.build ();
	}
}
