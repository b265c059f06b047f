/*
 * Holds a template's whole byte payload with its ID and quality, and converts it to and from the
 * chunked DataBlock form and the TemplateInfo summary. toBlocks splits the data into 200-byte
 * blocks with running offsets; fromBlocks checks blocks against a TemplateInfo and joins them
 * back. For non-empty data, feeding toBlocks and toInfo into fromBlocks rebuilds the same bytes.
 */
package app.protocol.template;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import buffer2.ArrayReader;
import app.buffer.ByteBuffer2;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;

public final class TemplateData extends ReflectiveBase
{
	private final TemplateId templateId;
	private final Quality quality;
	private final ByteString data;

	public
	TemplateData
	(
		final TemplateId templateId,
		final Quality quality,
		final ByteString data
	)
	{
		if (templateId == null)
			throw new IllegalArgumentException ("'null' argument");

		if (quality == null)
			throw new IllegalArgumentException ("'null' argument");

		if (data == null)
			throw new IllegalArgumentException ("'null' argument");

		this.templateId = templateId;
		this.quality = quality;
		this.data = data;
	}

	public static TemplateData
	fromBlocks
	(
		final TemplateInfo info,
		final DataBlock [] blocks
	)
	{
		if (info == null)
			throw new IllegalArgumentException ("'null' argument");

		Preconditions.checkNoNullElements (blocks);

		final TemplateId templateId = info.getTemplateId ();
		final Quality quality = info.getQuality ();

		final int totalSize = info.getSize ();

		// An empty block array is valid only when the info declares size 0.
		if (blocks.length == 0)
		{
			if (totalSize != 0)
			{
				throw new IllegalArgumentException ("total size mismatch - exp: " +
					totalSize + ", got: 0");
			}

			return new TemplateData (templateId, quality, ByteString.EMPTY2);
		}

		/* Note that block offset + size can be greater than
		 * buffer size. */
		final DataBlock lastBlock = blocks [blocks.length - 1];
		// The buffer size comes from the last block's end: for blocks of 200 and 50 bytes at
		// offsets 0 and 200 it is 250, which must equal info.getSize().
		final int bufferSize = lastBlock.getOffset () +
			lastBlock.getData ().length ();

		if (totalSize != bufferSize)
		{
			throw new IllegalArgumentException ("total size mismatch - exp: " +
				totalSize + ", got: " + bufferSize);
		}

		final byte [] bytes = new byte [bufferSize];

		for (int i = 0, offset = 0; i < blocks.length; i++)
		{
			// IDs are compared by numeric value, so a block holding a separate TemplateId instance
			// with the same value is accepted.
			if (templateId.getValue () != blocks [i].getTemplateId ().getValue ())
			{
				throw new IllegalArgumentException ("invalid block at index: " + i +
					" - template ID mismatch, exp: " + templateId + ", got: " +
					blocks [i].getTemplateId ());
			}

			// Each block must start exactly where the previous one ended, so gaps, overlaps and
			// out-of-order blocks are rejected.
			if (blocks [i].getOffset () != offset)
			{
				throw new IllegalArgumentException ("invalid block at index: " + i +
					" - offset mismatch, exp: " + offset + ", got: " +
					blocks [i].getOffset ());
			}

			final AbstractBytes blockData = blocks [i].getData ();

			// Keeps the copy inside the array sized from the last block's end.
			if (bufferSize < blockData.length () + offset)
			{
				throw new IllegalArgumentException ("invalid block at index: " + i +
					" - block position out of range, buffer size: " + bufferSize +
					", offset: " + offset + ", block size: " + blockData.length ());
			}

			blockData.copyTo (bytes, offset);
			offset += blockData.length ();
		}

		return new TemplateData (templateId, quality, ByteString.wrap (bytes));
	}

	public final ByteString
	getData ()
	{
		return this.data;
	}

	public final Quality
	getQuality ()
	{
		return this.quality;
	}

	public final TemplateId
	getTemplateId ()
	{
		return this.templateId;
	}

	public final DataBlock []
	toBlocks ()
	{
		final int length = data.length ();

		// Empty data still yields one block at offset 0 rather than an empty array.
		if (length == 0)
			return new DataBlock [] { new DataBlock (templateId, 0) };

		// Ceiling division by 200: for 450 bytes, 450/200 is 2, and since 400 < 450 the count
		// becomes 3, giving blocks of 200, 200 and 50 bytes at offsets 0, 200 and 400.
		int blockCount = length / 200;

		if (blockCount * 200 < length)
			blockCount++;

		int offset = 0;
		final DataBlock [] blocks = new DataBlock [blockCount];
		final ByteBuffer2 buffer = new ArrayReader (data);

		for (int i = 0; i < blockCount; i++)
		{
			final int size = Math.min (200, buffer.remaining ());
			final ByteString blockData = buffer.readRange (size);

			blocks [i] = new DataBlock (templateId, offset, blockData);
			offset += blockData.length ();
		}

		return blocks;
	}

	/**
	 * setSize rejects lengths above 65535, so longer data cannot be summarised here.
	 */
	public final TemplateInfo
	toInfo ()
	{
		return new TemplateInfo.Builder ()
			.setTemplateId (templateId)
			.setQuality (quality)
			.setSize (data.length ())
			.build ();
	}
}
