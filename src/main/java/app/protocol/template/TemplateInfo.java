/*
 * Summarises a template by ID, quality and total byte size from 0 to 65535. TemplateData.toInfo
 * builds one from its data and TemplateData.fromBlocks checks the reassembled length against its
 * size. The Builder requires ID and quality and defaults the size to 0.
 */
package app.protocol.template;

import app.reflect.ReflectiveBase;

public final class TemplateInfo extends ReflectiveBase
{
	public TemplateInfo
	(
		final TemplateId templateId,
		final Quality quality,
		final int size
	)
	{
		if (templateId == null)
			throw new IllegalArgumentException ("'null' argument");

		if (quality == null)
			throw new IllegalArgumentException ("'null' argument");

		// The same range is checked in Builder.setSize, so an out-of-range size fails at the
		// setter before build is reached.
		if (!(size >= 0 && size <= 0xFFFF))
			throw new IllegalArgumentException ("argument out of range (UINT16)");

		this.templateId = templateId;
		this.quality = quality;
		this.size = size;
	}

	public final int getSize () { return this.size; }
	public final Quality getQuality () { return this.quality; }
	public final TemplateId getTemplateId () { return this.templateId; }

	public static final class Builder
	{
		private TemplateId templateId = null;
		private Quality quality = null;
		/**
		 * Stays 0 when setSize is never called, so such a build describes an empty template.
		 */
		private int size = 0;

		public Builder () { }

		public final TemplateInfo build ()
		{
			// build throws IllegalStateException for unset fields, while the setters throw
			// IllegalArgumentException for bad values.
			if (templateId == null)
				throw new IllegalStateException ("'templateId' not set");

			if (quality == null)
				throw new IllegalStateException ("'quality' not set");

			return new TemplateInfo (templateId, quality, size);
		}

		public final Builder setSize (final int size)
		{
			if (!(size >= 0 && size <= 0xFFFF))
				throw new IllegalArgumentException ("argument out of range (UINT16)");

			this.size = size;
			return this;
		}

		public final Builder setQuality (final Quality quality)
		{
			if (quality == null)
				throw new IllegalArgumentException ("'null' argument");

			this.quality = quality;
			return this;
		}

		public final Builder setTemplateId (final TemplateId templateId)
		{
			if (templateId == null)
				throw new IllegalArgumentException ("'null' argument");

			this.templateId = templateId;
			return this;
		}
	}

	private final TemplateId templateId;
	private final Quality quality;
	private final int size;
}
