/*
 * Converts a StringPairValue to and from a field map, with the first string under "old" and the
 * second under "new"; mapToValue rebuilds the pair in that same order.
 */
package app.protocol.codec;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

import value.StringPairValue;

public final class PasswordChangeCodec extends MapCodec<Object>
{
	/* (non-Javadoc)
	 * @see encoding.MapCodec#encodeFields(java.lang.Object, java.util.Map)
	 */
	@Override
	protected final void encodeFields (final Object object, final Map <String, Object> map)
	{
		// Any object other than a StringPairValue fails on this cast with ClassCastException.
		final StringPairValue value = (StringPairValue)object;

		map.put ("old", value.getFirst ());
		map.put ("new", value.getSecond ());
	}

	/* (non-Javadoc)
	 * @see encoding.MapCodec#mapToValue(java.util.Map)
	 */
	@Override
	protected final Object mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		final String oldPassword = getOptionalString (map, "old");
		final String newPassword = getOptionalString (map, "new");

		return new StringPairValue (oldPassword, newPassword);
	}
}
