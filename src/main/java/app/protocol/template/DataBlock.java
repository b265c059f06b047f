/*
 * Holds one chunk of a template's bytes: the template ID, the chunk's start offset within the
 * whole buffer, and at most 200 bytes. TemplateData.toBlocks produces these chunks and
 * TemplateData.fromBlocks checks and joins them.
 */
package app.protocol.template;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

public final class DataBlock extends ReflectiveBase
{
	private final TemplateId templateId;
	private final int offset;
	private final ByteString data;

	public
	DataBlock
	(final TemplateId templateId, final int offset)
	{
		// Uses the shared ByteString.EMPTY2 as data; TemplateData.toBlocks calls this form when
		// its data has length 0.
		this (templateId, offset, ByteString.EMPTY2);
	}

	public
	DataBlock
	(final TemplateId templateId, final int offset, final ByteString data)
	{
		if (templateId == null)
			throw new IllegalArgumentException ("'null' argument");

		if (!(offset >= 0 && offset <= 0xFFFF))
			throw new IllegalArgumentException ("argument out of range (UINT16)");

		if (data == null)
			throw new IllegalArgumentException ("'null' argument");

		// The 200-byte limit matches the chunk size used by TemplateData.toBlocks, so every block
		// it makes passes this check.
		if (data.length () > 200)
			throw new IllegalArgumentException ("data block too large: " + data.length ());

		this.templateId = templateId;
		this.offset = offset;
		this.data = data;
	}

	public final ByteString
	getData ()
	{
		return this.data;
	}

	public final int
	getOffset ()
	{
		return this.offset;
	}

	public final TemplateId
	getTemplateId ()
	{
		return this.templateId;
	}

	public final boolean
	hasData ()
	{
		return this.data.length () > 0;
	}
}
