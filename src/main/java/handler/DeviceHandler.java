/*
 * A Handler2 fixed to ConnectionSettings, declaring no members of its own.
 */
package handler;

import app.ble.ConnectionSettings;

import context.Handler2;

public interface DeviceHandler extends Handler2<ConnectionSettings> {
}
