/*
 * Produces length bytes, each holding length's low byte; map(3) gives 03 03 03 and map(0) gives an
 * empty ByteString.
 */
package crypto.padding;

import app.transform.IndexMapper;
import codec.bytes.ByteString;

public final class ConstantByteSource implements IndexMapper
{
	@Override
	public ByteString map( final int length )
	{
		if( !(length >= 0) )
		{
			throw new IllegalArgumentException( "argument out of range (>=0)" );
		}

		final byte[] src = new byte[length];

		for( int i = 0; i < length; i++ )
		{
			src[i] = (byte)length;
		}

		return ByteString.wrap( src );
	}
}
