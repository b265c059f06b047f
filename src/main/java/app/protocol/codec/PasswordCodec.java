/*
 * Converts a StringValue to and from a field map holding one entry under the key "passw", which
 * both directions must use.
 */
package app.protocol.codec;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

import value.StringValue;

public final class PasswordCodec extends MapCodec<Object>
{
	/* (non-Javadoc)
	 * @see encoding.MapCodec#encodeFields(java.lang.Object, java.util.Map)
	 */
	@Override
	protected final void encodeFields (final Object object, final Map <String, Object> map)
	{
		final StringValue value = (StringValue)object;

		map.put ("passw", value.getValue ());
	}

	/* (non-Javadoc)
	 * @see encoding.MapCodec#mapToValue(java.util.Map)
	 */
	@Override
	protected final Object mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		// Reads through the base class's optional-string helper, so the result for an absent key
		// depends on that helper.
		final String password = getOptionalString (map, "passw");

		return new StringValue (password);
	}
}
