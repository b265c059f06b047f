/*
 * Builds a fresh FrameCodec on each getChannel call. It pairs a HeaderCodec using a default
 * checksum engine with a frame checksum engine whose byte order follows Defaults.defaultSink.
 */
package protocol.frame;

import app.settings2.ChannelHolder;
import app.settings2.ChannelSource;
import app.settings2.Defaults;
import app.util.ByteOrder;
import crypto.CryptoEngine;
import crypto.CryptoEngineFactory;

public final class FrameCodecFactory implements ChannelHolder
{
	protected final CryptoEngineFactory checksumFactory;

	public FrameCodecFactory( final CryptoEngineFactory checksumFactory )
	{
		if( checksumFactory == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}

		this.checksumFactory = checksumFactory;
	}

	@Override
	public ChannelSource getChannel()
	{
		final HeaderCodec header = new HeaderCodec(
			checksumFactory.createEngine()
		);

		// The little-endian flag passed to createEngine is true only when Defaults.defaultSink
		// equals ByteOrder.LITTLE_ENDIAN.
		final boolean isLittleEndian = ByteOrder.LITTLE_ENDIAN.equals(
			Defaults.defaultSink
		);

		final CryptoEngine checksum = checksumFactory.createEngine( isLittleEndian );

		return new FrameCodec(
			header, checksum
		);
	}
}
