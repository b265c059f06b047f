/*
 * Adapts a descriptor to a labeled profile: the title is the descriptor's name, the subtitle is
 * its suffix, and it holds the connection info built from its address.
 */
package app.wifi;

import api.ConnectionInfo;
import api.Labeled;
import app.wrapper.OptionBase;
import data.model.Descriptor;

final class ProfileImpl extends OptionBase<Descriptor> implements Labeled {

	private final ConnectionInfo connectionInfo;
	
	protected ProfileImpl(final Descriptor value, final ConnectionInfo connectionInfo) {
		super(value);
	
		this.connectionInfo = connectionInfo;
	}

	@Override
	public final String getSubtitle() {

		return model.getSuffix();
	}
	
	@Override
	public final String getTitle() {

		return model.getName();
	}
}
