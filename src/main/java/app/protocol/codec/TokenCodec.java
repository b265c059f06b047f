package app.protocol.codec;

import app.hex.HexUtils;

import codec.bytes.ByteString;

import data.model.Token;

import encoding.MapCodec;

import error2.IoFailureException;

import java.util.Map;

/**
 * The data bytes travel as compact hex, since JSON has no byte type.
 */
public final class TokenCodec extends MapCodec<Token>
{
	@Override
	protected final void encodeFields (final Token token, final Map <String, Object> map)
	{
		map.put ("subject", token.getSubject ());
		map.put ("issuer", token.getIssuer ());
		map.put ("metadata", token.getMetadata ());
		map.put ("data", HexUtils.toCompactHex (token.getData ().toArray ()));
	}

	@Override
	protected final Token mapToValue (final Map <String, Object> map) throws IoFailureException
	{
		final String data = getOptionalString (map, "data");

		return new Token.TokenBuilder ()
			.setSubject (getOptionalString (map, "subject"))
			.setIssuer (getOptionalString (map, "issuer"))
			.setMetadata (getOptionalString (map, "metadata"))
			.setData (data == null ? null : ByteString.fromHex (data))
			.build ();
	}
}
