/*
 * Message carrying a TemplateType and up to two TemplateInfo entries keyed by the supported
 * template IDs. It is built only through its Builder, which stores each info in the slot for its
 * ID and at build time emits them in ID order, rejecting a missing type.
 */
package app.protocol.template;

import app.reflect.StrictReflectiveBase;
import app.util.Preconditions;

public final class TemplateInfoMessage extends StrictReflectiveBase
{
	private TemplateInfoMessage
	(final TemplateType templateType, final TemplateInfo [] infos)
	{
		if (templateType == null)
			throw new IllegalArgumentException ("'null' argument");

		Preconditions.checkNoNullElements (infos);

		this.templateType = templateType;
		this.infos = infos;
	}

	/**
	 * getInfos and getInfoCount both reflect the array fixed at build time; getInfos hands back a
	 * copy of it.
	 */
	public final TemplateInfo [] getInfos () { return this.infos.clone (); }
	public final int getInfoCount () { return this.infos.length; }
	public final TemplateType getTemplateType () { return this.templateType; }

	public static final class Builder
	{
		private TemplateType templateType = null;
		private TemplateInfo info1 = null;
		private TemplateInfo info2 = null;

		public Builder () { }

		public final Builder addInfo (final TemplateInfo info)
		{
			if (info == null)
				throw new IllegalArgumentException ("'null' argument");

			final TemplateId id = info.getTemplateId ();

			// A later info with the same ID overwrites the earlier one; IDs other than ID_1 and
			// ID_2 are rejected.
			if (TemplateId.ID_1.equals (id))
			{
				info1 = info;
			}
			else if (TemplateId.ID_2.equals (id))
			{
				info2 = info;
			}
			else
				throw new IllegalArgumentException ("unsupported ID: " + id);

			return this;
		}

		public final TemplateInfoMessage build ()
		{
			if (templateType == null)
				throw new IllegalStateException ("'templateType' not set");

			final TemplateInfo [] infos;

			// An info for ID_2 alone is an error; ID_1 alone gives one entry, and neither gives an
			// empty array.
			if (info2 != null)
			{
				if (info1 == null)
					throw new IllegalStateException ("info missing for ID: " + 1);

				infos = new TemplateInfo [] { info1, info2 };
			}
			else
			{
				if (info1 != null)
				{
					infos = new TemplateInfo [] { info1 };
				}
				else
				{
					infos = new TemplateInfo [0];
				}
			}

			return new TemplateInfoMessage (templateType, infos);
		}

		public final Builder setTemplateType (final TemplateType templateType)
		{
			if (templateType == null)
				throw new IllegalArgumentException ("'null' argument");

			this.templateType = templateType;
			return this;
		}
	}

	private final TemplateType templateType;
	private final TemplateInfo [] infos;
}
