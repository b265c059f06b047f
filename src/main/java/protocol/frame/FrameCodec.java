/*
 * Encodes and decodes a frame made of a fixed-size header, then the payload, then a 2-byte
 * checksum produced by the CryptoEngine. readValue decodes the header through OutputSettings,
 * reads payloadLength bytes and checks them against the trailing checksum. writeValue writes the
 * header, then the payload and its checksum. A zero-length payload is framed as the header alone,
 * with no checksum on either side. lookup converts a total frame size into the payload capacity.
 */
package protocol.frame;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.VariableCodec;
import app.settings2.ChannelSource;
import app.settings2.OutputSettings;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import crypto.CryptoEngine;
import error2.IoFailureException;
import error2.TransportException;
import error2.ValidationException;
import settings3.Settings2;
import settings3.SettingsPair;

public final class FrameCodec extends VariableCodec<SettingsPair> implements ChannelSource
{
	protected final OutputSettings header;
	protected final CryptoEngine checksum;

	public FrameCodec( final OutputSettings header, final CryptoEngine checksumBuilder )
	{
		if( checksumBuilder == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}

		// The checksum must be exactly 2 bytes, matching the trailer length that is read and
		// written below.
		if( checksumBuilder.getBlockSize() != 2 )
		{
			throw new IllegalArgumentException( "invalid hash builder" );
		}

		this.checksum = checksumBuilder;
		this.header = header;
	}

	@Override
	public int lookup( final int frameSize )
	{
		if( !(frameSize >= 0) )
		{
			throw new IllegalArgumentException( "argument out of range (>=0)" );
		}

		// With a 6-byte header, adding the 2 checksum bytes gives minSize 8, so a frameSize of 20
		// yields 12.
		final int minSize = header.size() + 2;
		final int payloadSize = frameSize - minSize;

		if( payloadSize < 0 )
		{
			throw new IllegalArgumentException(
				"min frame data size underrun - exp(min): "
					+ minSize + "; got: " + frameSize
			);
		}

		return payloadSize;
	}

	@Override
	protected Object readValue( final ByteBuffer2 source ) throws TransportException
	{
		final int hdrLength = header.size();
		CodecBase.ensureRemaining( source, hdrLength );

		final byte[] srcSettings = source.readBytes( hdrLength );
		final Settings2 hdrSettings = header.decode( srcSettings );
		final int payloadLength = hdrSettings.getPayloadLength();

		// empty data frame
		if( payloadLength == 0 )
		{
			return new SettingsPair(
				hdrSettings, ByteString.EMPTY2
			);
		}

		// Room for the payload plus the 2 checksum bytes is checked before either is read.
		CodecBase.ensureRemaining( source,
			payloadLength + 2
		);

		final ByteString payload = source.readRange( payloadLength );

		final byte[] hash = source.readBytes(
			2
		);

		if( !checksum.validate( payload, hash ) )
		{
			throw new ValidationException( "payload CRC mismatch" );
		}

		return new SettingsPair( hdrSettings, payload );
	}

	@Override
	protected void writeValue( final Object value, final ByteWriter sink )
		throws TransportException
	{
		final SettingsPair data = (SettingsPair)value;

		final Settings2 settings = data.getSettings();
		final AbstractBytes frame = data.getCredentials();

		// The header's length field must equal the actual payload length, because readValue relies
		// on it to delimit the payload.
		if( settings.getPayloadLength() != frame.length() )
		{
			throw new IoFailureException(
				"payload length mismatch"
			);
		}

		final byte[] hdrBytes = header.encode( settings );

		// write prefix
		sink.writeBytes( hdrBytes );

		// Matching readValue, an empty payload carries no checksum.
		if( frame.length() != 0 )
		{
			final byte[] suffix = checksum.encrypt( frame );

			if( suffix == null || suffix.length != 2 )
			{
				throw new TransportException( "internal error: unexpected hash" );
			}

			// write payload
			sink.writeSequence( frame );

			// write checksum
			sink.writeBytes( suffix );
		}
	}
}
