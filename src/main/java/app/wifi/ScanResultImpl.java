/*
 * Adapts a reference into a scan identity: the label is the reference's name, and isPrivate
 * returns its enabled flag.
 */
package app.wifi;

import api.Identity;
import app.wrapper.OptionBase;
import data.model.Reference;

final class ScanResultImpl extends OptionBase<Reference> implements Identity {

	protected ScanResultImpl(final Reference value) {
		super(value);
	}

	@Override
	public final String getLabel() {

		return model.getName();
	}
	
	@Override
	public final boolean isPrivate() {

		return model.isEnabled();
	}
}
