/*
 * Computes the padding that brings an input up to a multiple of blockSize, taking the pad bytes
 * from the supplied IndexMapper. encode returns only the pad bytes, not the input, and getVersion
 * reports the block size.
 */
package crypto.padding;

import app.transform.Codec;
import app.transform.IndexMapper;
import codec.bytes.ByteString;

public final class BlockPadder implements Codec
{
	private final int blockSize;
	private final IndexMapper randomSource;

	public BlockPadder( final int blockSize, final IndexMapper padSource )
	{
		if( !(blockSize > 0) )
		{
			throw new IllegalArgumentException( "argument out of range (>0)" );
		}

		this.blockSize = blockSize;
		this.randomSource = padSource;
	}

	@Override
	public ByteString encode( final ByteString aInput )
	{
		if( aInput == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}

		final int theLength = aInput.length();

		// Empty input gets no padding.
		if( theLength == 0 )
		{
			return ByteString.EMPTY2;
		}

		// With blockSize 16, length 20 gives 16 - 4 = 12 pad bytes; length 32 gives 16, meaning
		// already aligned, so nothing is added.
		final int thePadLen = blockSize - (theLength % blockSize);

		if( thePadLen == blockSize )
		{
			return ByteString.EMPTY2;
		}

		return randomSource.map( thePadLen );
	}

	@Override
	public int getVersion()
	{
		return blockSize;
	}
}
