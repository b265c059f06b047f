/*
 * Wraps a MAC address as connection info and adds nothing beyond the wrapper base.
 */
package app.wifi;

import api.ConnectionInfo;
import app.wrapper.OptionBase;
import app.ble.MacAddress;

final class ConnectionInfoImpl extends OptionBase<MacAddress> implements ConnectionInfo {

	protected ConnectionInfoImpl(final MacAddress value) {
        super(value);
	}
}
