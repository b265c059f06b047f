/*
 * Adapts a qualifier into a device status that holds a required connection state and optional
 * network details; getSecurity returns that connection state and getNetwork returns the details.
 */
package app.wifi;

import api.ConnectionState;
import api.Device;
import api.Named;
import app.wrapper.OptionBase;
import data.model.Qualifier;

final class StatusImpl extends OptionBase<Qualifier> implements Device {

	private final ConnectionState state;
	
	private final Named details;

	protected StatusImpl(final Qualifier value, final ConnectionState state, final Named details) {
		super(value);
	
		// The state is required, but the details may be null when the qualifier has no locator.
		if (state == null)
				throw new IllegalArgumentException("'null' argument");
		
		this.state = state;

		this.details = details;
	}

	@Override
	public final Named getNetwork() {

		return details;
	}
	
	@Override
	public final ConnectionState getSecurity() {

		return state;
	}
}
