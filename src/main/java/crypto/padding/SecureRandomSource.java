/*
 * Returns length bytes drawn from a SecureRandom created once per instance; a zero length yields
 * an empty ByteString without calling the generator.
 */
package crypto.padding;

import app.transform.IndexMapper;
import codec.bytes.ByteString;

import java.security.SecureRandom;
import java.util.Random;

public final class SecureRandomSource implements IndexMapper
{
	private final Random source = new SecureRandom();

	@Override
	public ByteString map( final int length )
	{
		if( !(length >= 0) )
		{
			throw new IllegalArgumentException( "argument out of range (>=0)" );
		}

		final byte[] src = new byte[length];

		if( length != 0 )
		{
			source.nextBytes( (byte[])src );
		}

		return ByteString.wrap( src );
	}
}
