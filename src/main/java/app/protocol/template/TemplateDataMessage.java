/*
 * Message carrying a TemplateType and up to two TemplateData entries, one per supported template
 * ID. Only the Builder can create it: addDetails files each entry by its ID, and build checks that
 * the type is set and orders the entries ID_1 then ID_2.
 */
package app.protocol.template;

import app.reflect.StrictReflectiveBase;
import app.util.Preconditions;

public final class TemplateDataMessage extends StrictReflectiveBase
{
	private TemplateDataMessage
	(final TemplateType templateType, final TemplateData [] details)
	{
		if (templateType == null)
			throw new IllegalArgumentException ("'null' argument");

		Preconditions.checkNoNullElements (details);

		this.templateType = templateType;
		this.details = details;
	}

	/**
	 * Returns a copy of the array, so callers cannot reorder or replace the message's entries.
	 */
	public final TemplateData [] getDetails () { return this.details.clone (); }
	public final TemplateType getTemplateType () { return this.templateType; }

	public static final class Builder
	{
		private TemplateType templateType = null;
		private TemplateData details1 = null;
		private TemplateData details2 = null;

		public Builder () { }

		public final Builder addDetails (final TemplateData details)
		{
			if (details == null)
				throw new IllegalArgumentException ("'null' argument");

			final TemplateId id = details.getTemplateId ();

			// Matching uses equals against the ID_1 and ID_2 constants; a second entry with the
			// same ID replaces the first.
			if (TemplateId.ID_1.equals (id))
			{
				details1 = details;
			}
			else if (TemplateId.ID_2.equals (id))
			{
				details2 = details;
			}
			else
				throw new IllegalArgumentException ("unsupported ID: " + id);

			return this;
		}

		public final TemplateDataMessage build ()
		{
			if (templateType == null)
				throw new IllegalStateException ("'templateType' not set");

			final TemplateData [] details;

			// Details for ID_2 without ID_1 are rejected; otherwise the array holds two, one or
			// zero entries.
			if (details2 != null)
			{
				if (details1 == null)
					throw new IllegalStateException ("template details missing for ID: " + 1);

				details = new TemplateData [] { details1, details2 };
			}
			else
			{
				if (details1 != null)
				{
					details = new TemplateData [] { details1 };
				}
				else
				{
					details = new TemplateData [0];
				}
			}

			return new TemplateDataMessage (templateType, details);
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
	private final TemplateData [] details;
}
