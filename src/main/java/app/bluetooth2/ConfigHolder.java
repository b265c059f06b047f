/*
 * Requires a non-null TimeoutFactory, throwing IllegalArgumentException otherwise, and holds no
 * state.
 */
package app.bluetooth2;

import timing.TimeoutFactory;

public final class ConfigHolder {

	public ConfigHolder(TimeoutFactory configuration) {
		if(configuration == null) throw new IllegalArgumentException("'null' argument");

	}
	
}
