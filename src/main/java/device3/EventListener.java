/*
 * Single-method callback, usable as a lambda, that DeviceConnection.addListener registers to
 * receive WhitelistEvent values.
 */
package device3;

import device.WhitelistEvent;

@FunctionalInterface
public interface EventListener {
	
	public void onEvent(WhitelistEvent event);

}
