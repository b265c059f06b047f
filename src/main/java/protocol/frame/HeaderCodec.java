/*
 * Encodes and decodes a 6-byte frame header: a flags byte, a mode byte, a level byte, an
 * unsigned-short payload length in defaultSink order, then a 1-byte checksum. encodeInto writes
 * the first five bytes and appends a checksum computed over the buffer's contents. readHeader
 * reads the fields, re-reads the same bytes after a reset to verify the checksum, rejects reserved
 * flag bits and builds a Settings2.
 */
package protocol.frame;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.settings2.OutputSettings;
import app.util.Preconditions;
import crypto.CryptoEngine;
import error2.IoFailureException;
import error2.TransportException;
import error2.ValidationException;
import settings3.Settings2;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

public final class HeaderCodec extends FixedSizeCodec<Settings2> implements OutputSettings
{
	protected final CryptoEngine checksum;

	public HeaderCodec( final CryptoEngine checksum )
	{
		super( 6 );

		if( checksum == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}

		// Requires a 1-byte checksum, matching the single trailing header byte.
		if( checksum.getBlockSize() != 1 )
		{
			throw new IllegalArgumentException( "invalid hash builder" );
		}

		this.checksum = checksum;
	}

	@Override
	protected void encodeInto( final Object data, final ByteWriter buffer )
		throws TransportException
	{
		final Settings2 settings = (Settings2)data;

		// FLAGS
		int flags = 0;

		// Flag bits: 0 is response, 1 is busy, 2 is error, so response plus error gives 5.
		// Each checkRange keeps the bit index within 0..31.
		if( settings.isResponse() )
		{
			Preconditions.checkRange( 0, 0, 31 );
			flags = 1;
		}

		if( settings.isBusy() )
		{
			Preconditions.checkRange( 1, 0, 31 );
			flags = flags | 2;
		}

		if( settings.isError() )
		{
			Preconditions.checkRange( 2, 0, 31 );
			flags |= 4;
		}

		buffer.writeUnsignedByte( flags & 0xFF );

		// MODE
		buffer.writeUnsignedByte(
			settings.getClassId().getValue()
		);

		// LEVEL
		buffer.writeUnsignedByte(
			settings.getMethodId().getValue()
		);

		// LENGTH
		buffer.writeUnsignedShort(
			settings.getPayloadLength(),
			defaultSink
		);

		// checksum
		final byte[] suffix = checksum.decrypt(
			buffer.toBytes()
		);

		// toBytes covers everything written to this buffer, so the checksum spans exactly the five
		// header bytes only when the buffer started empty.
		if( suffix == null || suffix.length != 1 )
		{
			throw new TransportException(
				"internal error: unexpected hash"
			);
		}

		buffer.writeBytes( suffix );
	}

	@Override
	protected Object decodeFrom( final ByteBuffer2 source ) throws ValidationException, IoFailureException
	{
		return readHeader( source );
	}

	private Settings2 readHeader( final ByteBuffer2 source )
		throws ValidationException, IoFailureException
	{
		final int flags = source.readUnsignedByte();
		final int mode = source.readUnsignedByte();
		final int level = source.readUnsignedByte();
		final int port = source.readUnsignedShort(
			defaultSink
		);

		// This assumes the header starts at the buffer's beginning, so position is then 5, and the
		// same five bytes are read again after the reset as checksum input.
		final int valueSize = source.position();

		// reset
		source.reset();

		final byte[] data = source.readBytes( valueSize );
		final byte[] suffix = source.readBytes( 1 );

		if( !checksum.verify( data, suffix ) )
		{
			throw new ValidationException( "CRC mismatch" );
		}

		final Settings2.Builder builder = new Settings2.Builder();

		// The mask 0xF8 selects reserved bits 3 to 7, so flags 0x09 is rejected while 0x05 decodes
		// as response plus error.
		if( (flags & 0xF8) != 0 )
		{
			throw new IoFailureException(
				"flags RFU bit(s) set!"
			);
		}

		Preconditions.checkRange( 0, 0, 31 );
		builder.response( (flags & 1) != 0 );
		Preconditions.checkRange( 1, 0, 31 );
		builder.busy( (flags & 2) != 0 );
		Preconditions.checkRange( 2, 0, 31 );
		builder.error( (flags & 4) != 0 );

		// Range errors from UnsignedByte, ByteValue or payloadLength are rethrown as
		// IoFailureException.
		try
		{
			builder.methodId( new UnsignedByte( level ) );
			builder.classId( new ByteValue( mode ) );
			builder.payloadLength( port );
		}
		catch( IllegalArgumentException ex )
		{
			throw new IoFailureException( "invalid value", ex );
		}

		return builder.build();
	}
}
