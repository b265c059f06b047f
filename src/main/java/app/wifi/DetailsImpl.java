/*
 * Exposes a locator as a named network entry: the title comes from the locator's name, and it
 * holds the connection info built from the locator's address.
 */
package app.wifi;

import api.ConnectionInfo;
import api.Named;
import app.wrapper.OptionBase;
import data.model.Locator;

final class DetailsImpl extends OptionBase<Locator> implements Named {

	private final ConnectionInfo connectionInfo;
	
	protected DetailsImpl(final Locator value, final ConnectionInfo connectionInfo) {	
		super(value);

		this.connectionInfo = connectionInfo;
	}

	@Override
	public final String getTitle() {

		return model.getName();
	}
}
