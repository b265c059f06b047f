package app.protocol.codec;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

import value.PasswordChangeValue;

public final class PasswordChangeCodec extends MapCodec
{
	/* (non-Javadoc)
	 * @see encoding.MapCodec#encodeFields(java.lang.Object, java.util.Map)
	 */
	@Override
	protected final void encodeFields (final Object object, final Map <String, Object> map)
	{
		final PasswordChangeValue value = (PasswordChangeValue)object;

		// Keys "old" and "new" must stay in step with mapToValue below, which reads both back as
		// optional strings.
		map.put ("old", value.getOldPassword ());
		map.put ("new", value.getNewPassword ());
	}

	/* (non-Javadoc)
	 * @see encoding.MapCodec#mapToValue(java.util.Map)
	 */
	@Override
	protected final Object mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		final String oldPassword = getOptionalString (map, "old");
		final String newPassword = getOptionalString (map, "new");

		return new PasswordChangeValue (oldPassword, newPassword);
	}
}
