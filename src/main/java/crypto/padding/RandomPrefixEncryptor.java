/*
 * Builds a Payload from the data, a random salt and the padder's padding. The padder's getVersion
 * serves as the block size and is checked at construction to lie in 4..64.
 */
package crypto.padding;

import app.transform.Codec;
import app.transform.IndexMapper;
import app.transform.Transformer;
import codec.bytes.ByteString;
import protocol3.Payload;

public final class RandomPrefixEncryptor implements Transformer
{
	private final Codec padder;
	private final IndexMapper randomSource;

	public RandomPrefixEncryptor( final IndexMapper aRandomSource, final Codec aPadder )
	{
		final int theBlockSize = aPadder.getVersion();

		if( theBlockSize < 4 || theBlockSize > 64 )
		{
			throw new IllegalArgumentException( "unsupported block size: " + theBlockSize );
		}

		this.padder = aPadder;
		this.randomSource = aRandomSource;
	}

	@Override
	public Payload transform( final ByteString data )
	{
		if( data == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}

		// The salt is the block size minus 4 bytes, so 16 gives 12 random bytes and a block size
		// of 4 gives an empty salt.
		final int prefixSize = padder.getVersion() - 4;

		final ByteString salt;

		if( prefixSize > 0 )
		{
			salt = randomSource.map( prefixSize );
		}
		else
		{
			salt = ByteString.EMPTY2;
		}

		final ByteString padding = padder.encode( data );

		final Payload payload = new Payload( data, salt, padding );

		return payload;
	}
}
