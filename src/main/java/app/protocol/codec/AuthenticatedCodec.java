/*
 * Converts between a BooleanValue and a field map under the single key "authenticated", so
 * encoding and decoding must agree on that key.
 */
package app.protocol.codec;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

import value.BooleanValue;

public final class AuthenticatedCodec extends MapCodec<Object>
{
	/* (non-Javadoc)
	 * @see encoding.MapCodec#encodeFields(java.lang.Object, java.util.Map)
	 */
	@Override
	protected final void encodeFields (final Object object, final Map <String, Object> map)
	{
		// The cast means any object other than a BooleanValue fails here with ClassCastException.
		final BooleanValue value = (BooleanValue)object;

		map.put ("authenticated", value.getValue ());
	}

	/* (non-Javadoc)
	 * @see encoding.MapCodec#mapToValue(java.util.Map)
	 */
	@Override
	protected final Object mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		final boolean authenticated = getOptionalBoolean (map, "authenticated");

		return new BooleanValue (authenticated);
	}
}
